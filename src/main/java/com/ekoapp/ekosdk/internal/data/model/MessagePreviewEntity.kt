/*
 * Stored preview: a message's fields plus its sub-channel's name and update time. LocalStore keys
 * it by subChannelId, so each sub-channel has at most one row, and messagePreviewId holds the
 * message's id.
 */
package com.ekoapp.ekosdk.internal.data.model

import com.google.gson.JsonObject
import org.joda.time.DateTime

data class MessagePreviewEntity(
    val messagePreviewId: String,
    val channelId: String,
    val subChannelId: String,
    val subChannelName: String?,
    val subChannelUpdatedAt: DateTime?,
    val data: JsonObject?,
    val isDeleted: Boolean,
    val createdAt: DateTime,
    val updatedAt: DateTime
)
