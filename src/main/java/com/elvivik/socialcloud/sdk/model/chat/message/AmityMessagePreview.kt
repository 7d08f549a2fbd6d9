/*
 * Public view of a stored preview, without the sub-channel name and timestamps.
 */
package com.elvivik.socialcloud.sdk.model.chat.message

import com.google.gson.JsonObject

data class AmityMessagePreview(
    val messagePreviewId: String,
    val channelId: String,
    val subChannelId: String,
    val data: JsonObject?,
    val isDeleted: Boolean
)
