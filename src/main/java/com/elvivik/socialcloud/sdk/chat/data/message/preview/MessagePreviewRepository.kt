/*
 * Reads and removes message previews in LocalStore's preview table, which holds one row per
 * sub-channel. The delete methods act at once, while updateSubChannelInfo waits until its
 * Completable is subscribed.
 */
package com.elvivik.socialcloud.sdk.chat.data.message.preview

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessagePreview
import com.ekoapp.ekosdk.internal.data.model.MessagePreviewEntity
import io.reactivex.rxjava3.core.Completable
import org.joda.time.DateTime

/** One preview row per sub-channel; a channel's preview is the newest of its sub-channels'. */
class MessagePreviewRepository {
    /**
     * The same table instance the save and update use cases write to.
     */
    private val previews = LocalStore.messagePreviews

    fun clearAllMessagePreviews() = previews.deleteWhere { true }

    /**
     * Removes every preview whose message is marked deleted, whichever sub-channel it belongs to.
     */
    fun clearDeletedMessagePreviews() = previews.deleteWhere { it.isDeleted }

    /**
     * The table is keyed by sub-channel, so a message id needs a full scan. The result is the
     * public model, without the sub-channel name and timestamps.
     */
    fun getMessagePreview(messageId: String): AmityMessagePreview? {
        return previews.all().find { it.messagePreviewId == messageId }
            ?.let { AmityMessagePreview(it.messagePreviewId, it.channelId, it.subChannelId, it.data, it.isDeleted) }
    }

    fun getMessagePreviewBySubChannelId(subChannelId: String): MessagePreviewEntity? = previews.get(subChannelId)

    /**
     * Takes the channel's sub-channel rows and returns the one with the latest createdAt, or null
     * if none exists. For s1 holding m1 at minute 10 and s2 holding m3 at minute 8, it returns m1.
     */
    fun getMessagePreviewByChannelId(channelId: String): MessagePreviewEntity? {
        return previews.all().filter { it.channelId == channelId }.maxByOrNull { it.createdAt }
    }

    /**
     * Changes only a row that already exists; with no preview for the sub-channel, nothing is
     * created. The stored subChannelUpdatedAt is not compared here, so the given values always
     * overwrite it.
     */
    fun updateSubChannelInfo(subChannelId: String, subChannelName: String, subChannelUpdatedAt: DateTime): Completable {
        return Completable.fromAction {
            previews.get(subChannelId)?.let {
                previews.put(it.copy(subChannelName = subChannelName, subChannelUpdatedAt = subChannelUpdatedAt))
            }
        }
    }

    /**
     * Matches on the message id, so it removes the sub-channel's row only while that row still
     * shows this message.
     */
    fun deleteMessagePreview(messageId: String) = previews.deleteWhere { it.messagePreviewId == messageId }
}
