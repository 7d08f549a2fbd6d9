/*
 * Writes an edited preview only over the row that shows the same message.
 */
package com.elvivik.socialcloud.sdk.chat.domain.message.preview

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.data.model.MessagePreviewEntity
import io.reactivex.rxjava3.core.Completable

class MessagePreviewUpdatedUseCase {

    /** Replaces the stored preview of the same message only. */
    fun execute(messagePreview: MessagePreviewEntity): Completable = Completable.fromAction {
        val stored = LocalStore.messagePreviews.get(messagePreview.subChannelId)
        // With no stored row, the left side is null and never equals the non-null id, so an update
        // never creates a row. If s1 shows m1, an update for m0 is dropped.
        if (stored?.messagePreviewId == messagePreview.messagePreviewId) {
            LocalStore.messagePreviews.put(messagePreview)
        }
    }
}
