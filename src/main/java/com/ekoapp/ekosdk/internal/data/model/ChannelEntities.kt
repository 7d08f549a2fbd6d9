/*
 * Chat records held in LocalStore: channels keyed by channelId, sub-channels keyed by
 * subChannelId, and messages, which hold their channel and sub-channel ids as plain strings.
 */
package com.ekoapp.ekosdk.internal.data.model

import com.google.gson.JsonObject
import org.joda.time.DateTime

data class ChannelEntity(val channelId: String, val displayName: String?)

/**
 * subChannelId is nullable although it is the table key; LocalTable stores a null id under the key
 * "null".
 */
data class SubChannelEntity(
    val subChannelId: String?,
    val channelPublicId: String?,
    val name: String?,
    val updatedAt: DateTime
)

data class MessageEntity(
    val messageId: String,
    val channelId: String,
    val subChannelId: String,
    val data: JsonObject?,
    val isDeleted: Boolean,
    val createdAt: DateTime,
    val updatedAt: DateTime
)
