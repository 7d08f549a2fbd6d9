/*
 * Checks the preview engine's behaviour by publishing events on the global MessagePreviewEventBus
 * and reading the shared preview table. A stub server provides channel c1 with sub-channels s1 and
 * s2. Each helper keeps the server in step with the events it publishes: messages are added or
 * marked deleted there first. The io scheduler runs on the calling thread, so every assertion sees
 * finished work.
 */
package com.elvivik.socialcloud.sdk.core

import com.elvivik.socialcloud.sdk.chat.data.message.preview.MessagePreviewRepository
import com.elvivik.socialcloud.sdk.core.MessagePreviewEvent.*
import com.elvivik.socialcloud.sdk.core.api.ApiClient
import com.elvivik.socialcloud.sdk.core.session.eventbus.*
import com.elvivik.socialcloud.sdk.core.session.model.*
import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.elvivik.socialcloud.sdk.model.chat.settings.*
import com.elvivik.socialcloud.sdk.model.chat.settings.AmityMessagePreviewSetting.*
import com.elvivik.socialcloud.stubs.StubServer
import com.ekoapp.ekosdk.internal.data.model.*
import com.google.gson.JsonObject
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.DateTime
import org.junit.*
import org.junit.Assert.*

class MessagePreviewEngineTest {
    private val server = StubServer()
    private val lifeCycleBus = SessionLifeCycleEventBus()
    private val previews = MessagePreviewRepository()

    // Creation time is minute offsets from the epoch; updatedAt is the epoch itself. The text
    // defaults to the message id.
    private fun message(id: String, sub: String, minute: Int, text: String = id) = MessageEntity(id, "c1", sub,
        JsonObject().apply { addProperty("text", text) }, false, DateTime(0).plusMinutes(minute), DateTime(0))

    private fun sub(id: String, name: String = id, minute: Int = 0) = SubChannelEntity(id, "c1", name, DateTime(0).plusMinutes(minute))

    private fun publish(event: MessagePreviewEvent) = MessagePreviewEventBus.publish(event)

    // The server learns of the message before the event goes out.
    private fun created(message: MessageEntity) {
        server.messages += message
        publish(MessageCreated(message, sub(message.subChannelId)))
    }

    private fun deleted(message: MessageEntity) {
        // Matches by data-class equality, so the argument must equal the server's undeleted copy.
        // The event then carries a copy marked deleted.
        server.messages.replaceAll { if (it == message) it.copy(isDeleted = true) else it }
        publish(MessageDeleted(message.copy(isDeleted = true), sub(message.subChannelId)))
    }

    private fun text(sub: String) = previews.getMessagePreviewBySubChannelId(sub)?.data?.get("text")?.asString

    private fun channelPreview() = previews.getMessagePreviewByChannelId("c1")?.messagePreviewId

    // Settings are placed on the server before Establish is published.
    private fun establish(settings: AmityChatSettings = AmityChatSettings(true)) {
        server.chatSettings = settings
        lifeCycleBus.publish(SessionLifeCycle.Establish(EkoAccount("u1")))
    }

    private fun start(settings: AmityChatSettings = AmityChatSettings(true)) {
        server.chatSettings = settings
        // Established is published before the engine exists; the bus keeps it only in
        // currentEvent, because the subject does not replay.
        MessagePreviewEngine(lifeCycleBus, SessionStateEventBus().apply { publish(SessionState.Established) })
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // LocalStore lives for the whole process, so previews left by earlier tests are cleared;
        // other tables are not.
        previews.clearAllMessagePreviews()
        ApiClient.setEndpoint(server.url)
        server.channels += ChannelEntity("c1", "General")
        server.subChannels += listOf(sub("s1"), sub("s2"))
    }

    @After
    fun tearDown() {
        lifeCycleBus.publish(SessionLifeCycle.Destroy)
        server.close()
        RxJavaPlugins.reset()
    }

    @Test
    fun createdThenUpdatedMessageIsThePreviewAndAnOlderOneIsNot() {
        start()
        created(message("m1", "s1", 10))
        publish(MessageUpdated(message("m1", "s1", 10, "edited"), sub("s1")))
        created(message("m0", "s1", 5))
        publish(MessageUpdated(message("m0", "s1", 5, "m0 edited"), sub("s1")))
        assertEquals("edited", text("s1"))
        assertEquals("m1", channelPreview())
    }

    @Test
    fun deletedPreviewIsReplacedByTheNewestRemainingMessageFromTheServer() {
        start()
        // s1 ends with m1 (10) and s2 with m2 (7). Then m3 (s2, minute 8) reaches only the server,
        // without an event.
        listOf(message("m0", "s1", 5), message("m2", "s2", 7), message("m1", "s1", 10)).forEach { created(it) }
        server.messages += message("m3", "s2", 8)
        val channelChanges = LocalStore.channels.observeChanges().test()
        deleted(message("m1", "s1", 10))
        assertEquals("m0", text("s1"))
        // After m1 is deleted, s1 is expected to fall back to m0 (5), and the channel preview to
        // be m3, which is newer than m0.
        assertEquals("m3", channelPreview())
        deleted(message("m0", "s1", 5))
        assertNull(text("s1"))
        // Exactly one change on channel c1 is expected over both deletions, and s1 is expected to
        // end empty.
        channelChanges.assertValue("c1")
    }

    @Test
    fun subChannelUpdatesAndDeletionReachThePreviewAndTheChannel() {
        start()
        created(message("m1", "s1", 10))
        val subChannelChanges = LocalStore.subChannels.observeChanges().test()
        val channelChanges = LocalStore.channels.observeChanges().test()
        publish(SubChannelUpdated(sub("s1", "renamed", 20)))
        // The rename at minute 20 sticks; the one stamped minute 15 is older and is expected to be
        // ignored.
        publish(SubChannelUpdated(sub("s1", "older", 15)))
        assertEquals("renamed", previews.getMessagePreviewBySubChannelId("s1")?.subChannelName)
        subChannelChanges.assertValue("s1")
        channelChanges.assertValue("c1")

        server.subChannels.removeIf { it.subChannelId == "s1" }
        publish(SubChannelDeleted(sub("s1")))
        // Deleting s1 is expected to add a second change on c1.
        channelChanges.assertValues("c1", "c1")
    }

    @Test
    fun deletedMessageShowsWhenIncludedAndSettingChangesClearPreviews() {
        start(AmityChatSettings(true, isDeletedMessageIncluded = true))
        created(message("m1", "s1", 10))
        created(message("m2", "s2", 5))
        deleted(message("m2", "s2", 5))
        assertTrue(previews.getMessagePreviewBySubChannelId("s2")!!.isDeleted)
        publish(MessagePreviewSettingChange(MESSAGE_PREVIEW_NOT_INCLUDE_DELETED))
        // Switching to exclude deleted messages clears s2's deleted preview and keeps s1's m1;
        // turning previews off then clears s1 too.
        assertEquals(listOf(null, "m1"), listOf(text("s2"), text("s1")))
        publish(MessagePreviewSettingChange(NO_MESSAGE_PREVIEW))
        assertNull(text("s1"))
    }

    @Test
    fun eventsApplyOnlyWhileEstablishedAndUnderTheSettingsFetchedOnEstablish() {
        // The state bus here has no current state, so m1 is expected to be ignored until
        // Establish.
        MessagePreviewEngine(lifeCycleBus, SessionStateEventBus())
        created(message("m1", "s1", 10))
        assertNull(text("s1"))
        establish()
        created(message("m1", "s1", 10))
        assertEquals("m1", text("s1"))
        lifeCycleBus.publish(SessionLifeCycle.TokenExpire)
        created(message("m2", "s2", 10))
        establish()
        lifeCycleBus.publish(SessionLifeCycle.Destroy)
        created(message("m3", "s2", 11))
        establish(AmityChatSettings(false))
        created(message("m4", "s2", 12))
        // m2 (after TokenExpire), m3 (after Destroy) and m4 (previews disabled) all leave s2
        // empty.
        assertNull(text("s2"))
    }
}
