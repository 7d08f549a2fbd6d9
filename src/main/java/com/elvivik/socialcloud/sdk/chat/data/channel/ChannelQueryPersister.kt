/*
 * Writes a channel query response to local storage: channels first, then sub-channels, then one
 * preview attempt per message.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel

import com.elvivik.socialcloud.sdk.chat.domain.message.preview.MessageEventToMessagePreviewUseCase
import com.elvivik.socialcloud.sdk.chat.domain.message.preview.MessagePreviewSaveUseCase
import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.MessagePreviewEvent
import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.api.dto.EkoChannelQueryDto
import io.reactivex.rxjava3.core.Completable

class ChannelQueryPersister : QueryPersister<EkoChannelQueryDto>() {

    override fun persist(dto: EkoChannelQueryDto): Completable {
        // Each message is paired with its own sub-channel from the same response, and messages
        // whose sub-channel is absent are dropped. A pair is turned into a preview as if the
        // message had just been created, then wrapped in a save that runs on subscription. That
        // save compares createdAt at that moment, so for m0 (minute 5) and m1 (minute 10) in one
        // sub-channel, m1 ends up stored in either order.
        val previews = dto.messages.mapNotNull { message ->
            dto.subChannels.find { it.subChannelId == message.subChannelId }
                ?.let { MessageEventToMessagePreviewUseCase().execute(MessagePreviewEvent.MessageCreated(message, it)) }
                ?.let { MessagePreviewSaveUseCase().execute(it) }
        }
        // Sequential, so previews are written only after the channels and sub-channels they refer
        // to. If one write fails, the writes after it are skipped.
        return LocalStore.channels.save(dto.channels)
            .andThen(LocalStore.subChannels.save(dto.subChannels))
            .andThen(Completable.concat(previews))
    }
}
