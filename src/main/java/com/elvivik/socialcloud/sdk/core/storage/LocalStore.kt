package com.elvivik.socialcloud.sdk.core.storage

import com.ekoapp.ekosdk.internal.entity.CommentEntity
import com.ekoapp.ekosdk.internal.entity.CommentFlagEntity
import com.ekoapp.ekosdk.internal.entity.CommunityMembershipEntity
import com.ekoapp.ekosdk.internal.entity.FileEntity
import com.ekoapp.ekosdk.internal.entity.ReactionEntity
import com.ekoapp.ekosdk.internal.entity.UserEntity
import com.ekoapp.ekosdk.internal.entity.UserFlagEntity

/** The SDK's local storage: one in-memory table per entity type. */
object LocalStore {
    val files = LocalTable<FileEntity> { it.fileId }
    val users = LocalTable<UserEntity> { it.userId }
    val userFlags = LocalTable<UserFlagEntity> { it.userId }
    val comments = LocalTable<CommentEntity> { it.commentId }
    val commentFlags = LocalTable<CommentFlagEntity> { it.commentId }
    val communityMemberships = LocalTable<CommunityMembershipEntity> { "${it.communityId}/${it.userId}" }
    val reactions = LocalTable<ReactionEntity> {
        "${it.referenceType}/${it.referenceId}/${it.reactionName}/${it.reactorId}"
    }
}
