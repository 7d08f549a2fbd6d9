/*
 * Events carried on MessagePreviewEventBus that can change stored previews: a change of preview
 * setting, a message created, updated or deleted, and a sub-channel updated or deleted. Message
 * events carry the sub-channel with them, so a preview can be built without reading the store.
 * Only the created and updated events convert into a preview entity.
 */
package com.elvivik.socialcloud.sdk.core

import com.elvivik.socialcloud.sdk.model.chat.settings.AmityMessagePreviewSetting
import com.ekoapp.ekosdk.internal.data.model.MessageEntity
import com.ekoapp.ekosdk.internal.data.model.SubChannelEntity

sealed class MessagePreviewEvent {
    data class MessagePreviewSettingChange(val messagePreviewSetting: AmityMessagePreviewSetting) : MessagePreviewEvent()
    data class MessageCreated(val message: MessageEntity, val subChannel: SubChannelEntity) : MessagePreviewEvent()
    data class MessageUpdated(val message: MessageEntity, val subChannel: SubChannelEntity) : MessagePreviewEvent()
    data class MessageDeleted(val message: MessageEntity, val subChannel: SubChannelEntity) : MessagePreviewEvent()
    data class SubChannelUpdated(val subChannel: SubChannelEntity) : MessagePreviewEvent()
    data class SubChannelDeleted(val subChannel: SubChannelEntity) : MessagePreviewEvent()
}
