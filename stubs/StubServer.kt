package com.elvivik.socialcloud.stubs

import com.elvivik.socialcloud.sdk.core.api.ApiClient
import com.elvivik.socialcloud.sdk.model.chat.settings.AmityChatSettings
import com.ekoapp.ekosdk.internal.api.dto.EkoChannelQueryDto
import com.ekoapp.ekosdk.internal.data.model.*
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** Stand-in for the SDK's server: on 127.0.0.1, it answers from the data that its caller puts in. */
class StubServer : AutoCloseable {
    @Volatile
    var chatSettings = AmityChatSettings(isMessagePreviewEnabled = true)
    val channels = CopyOnWriteArrayList<ChannelEntity>()
    val subChannels = CopyOnWriteArrayList<SubChannelEntity>()
    val messages = CopyOnWriteArrayList<MessageEntity>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/api/v3/") { exchange ->
            val (kind, id) = exchange.requestURI.path.removePrefix("/api/v3/").split("/") + ""
            val body: Any? = when (kind) {
                "chat-settings" -> chatSettings
                "channels" -> channels.find { it.channelId == id }?.let { channel ->
                    val message = newestMessage { it.channelId == id }
                    EkoChannelQueryDto(listOf(channel), subChannels.filter { it.subChannelId == message?.subChannelId }, listOfNotNull(message))
                }
                "subchannels" -> subChannels.find { it.subChannelId == id }?.let {
                    EkoChannelQueryDto(emptyList(), listOf(it), listOfNotNull(newestMessage { m -> m.subChannelId == id }))
                }
                else -> null
            }
            val bytes = ApiClient.gson.toJson(body).toByteArray()
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun newestMessage(matches: (MessageEntity) -> Boolean) = messages
        .filter { m -> matches(m) && subChannels.any { it.subChannelId == m.subChannelId } } // of existing sub-channels
        .filter { chatSettings.isDeletedMessageIncluded || !it.isDeleted }
        .maxByOrNull { it.createdAt }

    override fun close() = server.stop(0)
}
