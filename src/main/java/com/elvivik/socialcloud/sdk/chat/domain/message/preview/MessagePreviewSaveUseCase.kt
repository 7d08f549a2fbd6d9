/*
 * Saves a preview for its sub-channel only when it is at least as new as the stored one.
 */
package com.elvivik.socialcloud.sdk.chat.domain.message.preview

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.data.model.MessagePreviewEntity
import io.reactivex.rxjava3.core.Completable

class MessagePreviewSaveUseCase {

    /** Stores the preview as its sub-channel's, unless the stored one is newer. */
    fun execute(messagePreview: MessagePreviewEntity): Completable = Completable.fromAction {
        val stored = LocalStore.messagePreviews.get(messagePreview.subChannelId)
        // Equal createdAt counts as newer. With m1 stored at minute 10, an incoming m0 at minute 5
        // is skipped and another message at minute 10 replaces it. The check runs when the
        // Completable is subscribed.
        if (stored == null || !stored.createdAt.isAfter(messagePreview.createdAt)) {
            LocalStore.messagePreviews.put(messagePreview)
        }
    }
}
