/*
 * Response body of ChatApi's channel and sub-channel queries; ChannelQueryPersister stores its
 * three lists.
 */
package com.ekoapp.ekosdk.internal.api.dto

import com.ekoapp.ekosdk.internal.data.model.ChannelEntity
import com.ekoapp.ekosdk.internal.data.model.MessageEntity
import com.ekoapp.ekosdk.internal.data.model.SubChannelEntity

class EkoChannelQueryDto(
    val channels: List<ChannelEntity>,
    val subChannels: List<SubChannelEntity>,
    val messages: List<MessageEntity>
)
