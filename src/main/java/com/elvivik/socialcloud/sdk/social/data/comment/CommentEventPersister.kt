/*
 * Stores a comment event payload in local data stores: files, users and their flags, child and
 * top-level comments with their flags, community memberships, and any reaction the event carries.
 * persist builds one Completable that runs these saves in a fixed sequence with andThen, so each
 * step starts only after the previous one completes, and an error stops the rest. The reaction
 * step is chosen before the chain is built but is appended last.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagLocalDataStore
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.elvivik.socialcloud.sdk.social.data.comment.flag.CommentFlagEntityMapper
import com.elvivik.socialcloud.sdk.social.data.comment.flag.CommentFlagLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipEntityMapper
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipLocalDataStore
import com.ekoapp.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import com.ekoapp.ekosdk.internal.api.dto.EkoUserDto
import io.reactivex.rxjava3.core.Completable

class CommentEventPersister() :
    QueryPersister<EkoCommentAndUserListDto>() {

    override fun persist(dto: EkoCommentAndUserListDto): Completable {
        // Only the first comment's id is used for the reaction; an empty comment list gives an empty
        // id, which skips the reaction write below.
        val commentId: String = dto.comments.firstOrNull()?.commentId ?: ""
        // the user who triggered the reaction event, if present
        var user: EkoUserDto? = null
        val reactor = dto.reactor
        // Takes the first user in the payload whose id equals the reactor's id, so the reaction
        // can store a display name; if none matches, the name falls back to "unidentified".
        for (userDto in dto.users) {
            if (userDto.userId == reactor?.userId) {
                user = userDto
                break
            }
        }

        // No reaction is written when there is no reactor or no comment id, and an eventName other
        // than "add" or "remove" also gives a Completable that does nothing.
        val reactorPersistanceCompletable: Completable = if (commentId.isEmpty() || reactor == null) {
            Completable.complete()
        } else when (reactor.eventName) {
            "add" -> ReactionLocalDataStore().addReaction(
                reactionId = reactor.reactionId,
                referenceType = AmityReactionReferenceType.COMMENT,
                referenceId = commentId,
                reactionName = reactor.reactionName,
                reactorId = reactor.userId,
                reactorName = user?.displayName ?: "unidentified",
                reactedAt = reactor.createdAt,
                syncedAt = reactor.updatedAt
            )
            "remove" -> ReactionLocalDataStore().removeReaction(
                referenceType = AmityReactionReferenceType.COMMENT,
                referenceId = commentId,
                reactionName = reactor.reactionName,
                reactorId = reactor.userId
            )
            else -> Completable.complete()
        }

        // Child comments are saved before top-level comments, so an id present in both lists is
        // written from dto.comments second; the reaction step runs only after the memberships are
        // saved.
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users)))
            .andThen(UserFlagLocalDataStore().saveFlags(UserFlagEntityMapper().map(dto.users)))
            .andThen(CommentLocalDataStore().saveComments(CommentEntityMapper().map(dto.commentChildren)))
            .andThen(CommentFlagLocalDataStore().saveFlags(CommentFlagEntityMapper().map(dto.commentChildren)))
            .andThen(CommentLocalDataStore().saveComments(CommentEntityMapper().map(dto.comments)))
            .andThen(CommentFlagLocalDataStore().saveFlags(CommentFlagEntityMapper().map(dto.comments)))
            .andThen(CommunityMembershipLocalDataStore().saveMemberships(CommunityMembershipEntityMapper().map(dto.communityUsers)))
            .andThen(reactorPersistanceCompletable)
    }

}
