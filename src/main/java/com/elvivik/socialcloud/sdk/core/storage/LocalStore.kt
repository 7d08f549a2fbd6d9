/*
 * In-memory tables shared by the whole process, each with the rule that derives a row's key.
 * Writers and readers anywhere in the SDK reach the same rows through these properties. The
 * composite keys join their parts with "/", and a null part appears as "null": a reaction with no
 * reactor id gets the key "COMMENT/c1/like/null". Because previews are keyed by subChannelId,
 * writing a preview replaces its sub-channel's earlier one.
 */
package com.elvivik.socialcloud.sdk.core.storage

import com.ekoapp.ekosdk.internal.data.model.*
import com.ekoapp.ekosdk.internal.entity.*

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
    val channels = LocalTable<ChannelEntity> { it.channelId }
    val subChannels = LocalTable<SubChannelEntity> { it.subChannelId }
    val messagePreviews = LocalTable<MessagePreviewEntity> { it.subChannelId }
}
