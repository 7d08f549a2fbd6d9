package com.elvivik.socialcloud.sdk.core.data.reaction

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.ekoapp.ekosdk.internal.entity.ReactionEntity
import io.reactivex.rxjava3.core.Completable
import org.joda.time.DateTime

class ReactionLocalDataStore {

    fun addReaction(
        reactionId: String?,
        referenceType: AmityReactionReferenceType,
        referenceId: String,
        reactionName: String?,
        reactorId: String?,
        reactorName: String,
        reactedAt: DateTime?,
        syncedAt: DateTime?
    ): Completable {
        val reaction = ReactionEntity().apply {
            this.reactionId = reactionId
            this.referenceType = referenceType
            this.referenceId = referenceId
            this.reactionName = reactionName
            this.reactorId = reactorId
            this.reactorName = reactorName
            this.reactedAt = reactedAt
            this.syncedAt = syncedAt
        }
        return LocalStore.reactions.save(listOf(reaction))
    }

    fun removeReaction(
        referenceType: AmityReactionReferenceType,
        referenceId: String,
        reactionName: String?,
        reactorId: String?
    ): Completable = Completable.fromAction {
        LocalStore.reactions.deleteWhere {
            it.referenceType == referenceType && it.referenceId == referenceId
                    && it.reactionName == reactionName && it.reactorId == reactorId
        }
    }
}
