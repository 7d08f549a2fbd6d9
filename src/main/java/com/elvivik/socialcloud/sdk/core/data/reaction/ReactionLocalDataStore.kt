/*
 * Adds and removes reactions in LocalStore's reaction table, whose key combines reference type,
 * reference id, reaction name and reactor id.
 */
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
        // Saving a second reaction with the same four key parts overwrites the first, whatever its
        // reactionId. Nothing is written until the Completable is subscribed.
        val reaction = ReactionEntity(reactionId, referenceType, referenceId, reactionName, reactorId, reactorName, reactedAt, syncedAt)
        return LocalStore.reactions.save(listOf(reaction))
    }

    fun removeReaction(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String?, reactorId: String?) =
        Completable.fromAction {
            // All four fields must match, and a null reactionName matches only rows whose name is
            // also null. For COMMENT c1 "like" by u1, only that user's like on c1 goes.
            LocalStore.reactions.deleteWhere {
                it.referenceType == referenceType && it.referenceId == referenceId
                        && it.reactionName == reactionName && it.reactorId == reactorId
            }
        }
}
