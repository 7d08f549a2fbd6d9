/*
 * Runs the message-preview flow end to end against an in-process stub server, then tries the
 * comment and category code against local storage. The server gets a channel "general",
 * sub-channels "news" and "chat", and three messages. The API endpoint is pointed at the server.
 * An engine is wired to two session buses, which then announce a signed-in session. Each preview
 * event goes through MessagePreviewEventBus, and afterwards the local preview table is read and
 * printed. The social part uses no server and only reads LocalStore.
 */
package com.elvivik.socialcloud.example

import com.elvivik.socialcloud.sdk.chat.data.message.preview.MessagePreviewRepository
import com.elvivik.socialcloud.sdk.core.*
import com.elvivik.socialcloud.sdk.core.MessagePreviewEvent.*
import com.elvivik.socialcloud.sdk.core.api.ApiClient
import com.elvivik.socialcloud.sdk.core.session.eventbus.*
import com.elvivik.socialcloud.sdk.core.session.model.*
import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.elvivik.socialcloud.sdk.model.chat.settings.AmityChatSettings
import com.elvivik.socialcloud.sdk.social.data.category.CategoryEntityMapper
import com.elvivik.socialcloud.sdk.social.data.comment.CommentEventPersister
import com.elvivik.socialcloud.stubs.StubServer
import com.ekoapp.ekosdk.internal.api.dto.*
import com.ekoapp.ekosdk.internal.data.model.*
import com.google.gson.JsonObject
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.DateTime

fun main() {
    // The engine's io work runs on this thread, so each result is there when publish returns.
    RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    // One shared instant: creation times are minute offsets from it and updatedAt equals it, so
    // the minute argument alone orders the messages.
    val now = DateTime.now()
    val news = SubChannelEntity("news", "general", "News", now)
    val chat = SubChannelEntity("chat", "general", "Chat", now)
    fun text(text: String) = JsonObject().apply { addProperty("text", text) }
    fun message(id: String, sub: String, minute: Int, text: String) =
        MessageEntity(id, "general", sub, text(text), false, now.plusMinutes(minute), now)
    val server = StubServer()
    server.channels += ChannelEntity("general", "General")
    server.subChannels += listOf(news, chat)
    server.messages += listOf(message("m1", "news", 1, "Hello"), message("m2", "chat", 2, "Hi"), message("m3", "news", 3, "Out today"))
    // Previews are on and deleted messages are excluded, which messagePreviewSetting maps to
    // MESSAGE_PREVIEW_NOT_INCLUDE_DELETED.
    server.chatSettings = AmityChatSettings(isMessagePreviewEnabled = true)
    // Must run before anything reads ApiClient.chatApi, which stays uninitialised until
    // setEndpoint.
    ApiClient.setEndpoint(server.url)

    val lifeCycle = SessionLifeCycleEventBus()
    val state = SessionStateEventBus()
    // Both buses are PublishSubjects without replay, so the engine is built before the session
    // events below are published.
    MessagePreviewEngine(lifeCycle, state)
    lifeCycle.publish(SessionLifeCycle.Establish(EkoAccount("alice")))
    state.publish(SessionState.Established)
    fun publish(step: String, event: MessagePreviewEvent) {
        MessagePreviewEventBus.publish(event)
        // A new repository each time still sees every earlier write, because it reads the
        // process-wide LocalStore table.
        val previews = MessagePreviewRepository()
        println("$step: ${listOf("news", "chat").map { previews.getMessagePreviewBySubChannelId(it)?.run { "$subChannelName $data" } }}" +
            ", channel's: ${previews.getMessagePreviewByChannelId("general")?.messagePreviewId}")
    }
    // Publishes m1 (news, minute 1), m2 (chat, 2) and m3 (news, 3) in that order. The channel line
    // shows the stored row with the latest createdAt, so if news holds m3 and chat holds m2, it
    // prints m3.
    server.messages.forEach { publish("created", MessageCreated(it, if (it.subChannelId == "news") news else chat)) }
    publish("updated", MessageUpdated(message("m3", "news", 3, "Out tomorrow"), news))
    // Index 2 is m3. The server's copy is marked deleted before the event is published, so the
    // server and the event agree.
    server.messages[2] = server.messages[2].copy(isDeleted = true)
    publish("deleted", MessageDeleted(server.messages[2], news))
    publish("sub-channel updated", SubChannelUpdated(news.copy(name = "Announcements", updatedAt = now.plusHours(1))))
    server.close()

    val comment = EkoCommentDto("c1", data = text("Nice"))
    val reactor = EkoReactorDto("r1", "like", "alice", "add")
    CommentEventPersister().persist(EkoCommentAndUserListDto(listOf(comment), users = listOf(EkoUserDto("alice", "Alice")), reactor = reactor))
        .blockingAwait()
    LocalStore.comments.all().forEach { println("comment ${it.commentId}: ${it.data}") }
    LocalStore.users.all().forEach { println("user ${it.userId}: ${it.displayName}") }
    LocalStore.reactions.all().forEach { println("reaction ${it.reactionName} on ${it.referenceId} by ${it.reactorName}") }
    CategoryEntityMapper().map(listOf(EkoCommunityCategoryDto("k1", "Sports"), EkoCommunityCategoryDto("k2", "Music")))
        .forEach { println("category ${it.categoryId}: ${it.name}") }
}
