/*
 * Builds a stored preview from a message event.
 */
package com.elvivik.socialcloud.sdk.chat.domain.message.preview

import com.elvivik.socialcloud.sdk.core.MessagePreviewEvent
import com.ekoapp.ekosdk.internal.data.model.MessagePreviewEntity

class MessageEventToMessagePreviewUseCase {

    /**
     * Only MessageCreated and MessageUpdated yield a preview; every other event returns null. The
     * name and update time come from the sub-channel inside the event, not from the store, and the
     * message id becomes messagePreviewId.
     */
    fun execute(event: MessagePreviewEvent): MessagePreviewEntity? {
        val (message, subChannel) = when (event) {
            is MessagePreviewEvent.MessageCreated -> event.message to event.subChannel
            is MessagePreviewEvent.MessageUpdated -> event.message to event.subChannel
            else -> return null
        }
        return MessagePreviewEntity(
            message.messageId, message.channelId, message.subChannelId, subChannel.name, subChannel.updatedAt,
            message.data, message.isDeleted, message.createdAt, message.updatedAt
        )
    }
}
