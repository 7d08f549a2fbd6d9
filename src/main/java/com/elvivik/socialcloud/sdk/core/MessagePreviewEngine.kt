/*
 * Keeps locally stored message previews in step with message and subchannel events, following the
 * chat message-preview setting. On construction it subscribes to MessagePreviewEventBus on an io
 * scheduler and turns each event into a Completable that swallows its own errors. Two volatile
 * fields are shared across threads: isActive is written by the session callbacks, and
 * messagePreviewSetting is written by the chat-settings stream. Both are read by the event
 * handlers. Setting-change events are handled even while inactive. All other events are dropped
 * while inactive or while previews are disabled.
 */
package com.elvivik.socialcloud.sdk.core

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.chat.data.message.preview.MessagePreviewRepository
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRepository
import com.elvivik.socialcloud.sdk.chat.domain.message.preview.MessageEventToMessagePreviewUseCase
import com.elvivik.socialcloud.sdk.chat.domain.message.preview.MessagePreviewSaveUseCase
import com.elvivik.socialcloud.sdk.chat.domain.message.preview.MessagePreviewUpdatedUseCase
import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.MessagePreviewEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessagePreview
import com.elvivik.socialcloud.sdk.model.chat.settings.AmityMessagePreviewSetting
import com.ekoapp.ekosdk.internal.data.model.EkoAccount
import com.ekoapp.ekosdk.internal.data.model.MessagePreviewEntity
import com.ekoapp.ekosdk.internal.usecase.user.GetChatSettingsUseCase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Session-bound component whose state is driven by the session callbacks below.
 */
class MessagePreviewEngine(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    /**
     * True only while the session is Established; it gates every event except setting changes.
     */
    @Volatile
    private var isActive = false
    /**
     * Stays null until the settings stream first emits; while null, the message-deleted and
     * subchannel-deleted handlers complete without doing anything.
     */
    @Volatile
    private var messagePreviewSetting: AmityMessagePreviewSetting? = null
    /**
     * Holds at most one settings subscription; setting a new one disposes the previous one.
     */
    private val chatSettingsSubscription = SerialDisposable()

    init {
        // Starts active and fetches settings right away if the session is already Established when
        // the engine is built.
        isActive = sessionStateEventBus.currentEvent == SessionState.Established
        if (isActive) {
            fetchChatSettings()
        }

        // flatMapCompletable merges the handlers, so work for different events can overlap.
        // Calling onErrorComplete per event keeps one failure from ending the bus subscription.
        MessagePreviewEventBus.observe()
            .flatMapCompletable { event ->
                handleMessagePreviewEvent(event)
                    .onErrorComplete()
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    private fun handleMessagePreviewEvent(event: MessagePreviewEvent): Completable {
        AmityLog.e(">>>>>>>>>>>message preview event: $event isActive: $isActive messagePreviewSetting: $messagePreviewSetting")
        // Setting changes are matched first, outside the isActive check, so stored previews are
        // cleared even while the session is down.
        return when (event) {
            is MessagePreviewEvent.MessagePreviewSettingChange ->
                when (event.messagePreviewSetting) {
                    // Previews are turned off, so every stored preview is removed; fromCallable
                    // defers the removal until the Completable is subscribed.
                    AmityMessagePreviewSetting.NO_MESSAGE_PREVIEW -> {
                        Completable.fromCallable { MessagePreviewRepository().clearAllMessagePreviews() }
                    }

                    // Only previews of deleted messages are removed; the rest stay.
                    AmityMessagePreviewSetting.MESSAGE_PREVIEW_NOT_INCLUDE_DELETED -> {
                        Completable.fromCallable { MessagePreviewRepository().clearDeletedMessagePreviews() }
                    }

                    else -> {
                        // Other settings, such as including deleted messages, leave the store as
                        // it is.
                        Completable.complete()
                    }
                }

            else -> {
                // ignore the event when inactive or messagePreviewSetting is NO_MESSAGE_PREVIEW
                if (isActive.not() || messagePreviewSetting == AmityMessagePreviewSetting.NO_MESSAGE_PREVIEW) {
                    // Completing here drops the event entirely; it is not queued for later.
                    Completable.complete()
                } else {
                    // Dispatches by event type; any unlisted subtype completes with no effect.
                    when (event) {
                        is MessagePreviewEvent.MessageCreated -> handleMessageCreatedEvent(event)

                        is MessagePreviewEvent.MessageUpdated -> handleMessageUpdated(event)

                        is MessagePreviewEvent.MessageDeleted -> handleMessageDeleted(event)

                        is MessagePreviewEvent.SubChannelUpdated -> handleSubChannelUpdated(event)

                        is MessagePreviewEvent.SubChannelDeleted -> handleSubChannelDeleted(event)

                        else -> Completable.complete()
                    }
                }
            }
        }
    }

    /**
     * If the event converts to no preview (null), nothing is saved.
     */
    private fun handleMessageCreatedEvent(event: MessagePreviewEvent.MessageCreated): Completable {
        return MessageEventToMessagePreviewUseCase().execute(event)?.let { messagePreview ->
            MessagePreviewSaveUseCase().execute(messagePreview)
        } ?: Completable.complete()
    }

    /**
     * Same conversion as for created messages, but the result goes to the update use case instead
     * of the save use case.
     */
    private fun handleMessageUpdated(event: MessagePreviewEvent.MessageUpdated): Completable {
        return MessageEventToMessagePreviewUseCase().execute(event)?.let { messagePreview ->
            MessagePreviewUpdatedUseCase().execute(messagePreview)
        } ?: Completable.complete()
    }

    /**
     * Reads messagePreviewSetting again here; a null setting falls through to the final complete.
     */
    private fun handleMessageDeleted(event: MessagePreviewEvent.MessageDeleted): Completable {

        AmityLog.e(">>>>>>>>>>>handleMessageDeleted")

        // check the setting, if it is NO_MESSAGE_PREVIEW ignore the event
        return messagePreviewSetting?.let {
            when (it) {
                AmityMessagePreviewSetting.NO_MESSAGE_PREVIEW -> Completable.complete()
                AmityMessagePreviewSetting.MESSAGE_PREVIEW_NOT_INCLUDE_DELETED -> { // check if this deleted message was the latest message for any channels and fetch the latest messages
                    // Only this path removes the stored preview and refetches data.
                    fetchSubChannelIfNeeded(event)
                }

                // The deleted message is replayed as an update, so its preview stays but carries
                // the message's current deleted data.
                AmityMessagePreviewSetting.MESSAGE_PREVIEW_INCLUDE_DELETED -> {
                    handleMessageUpdated(
                        MessagePreviewEvent.MessageUpdated(
                            event.message,
                            event.subChannel
                        )
                    )
                }
            }
        } ?: Completable.complete()
    }

    /**
     * Example: a stored subChannelUpdatedAt of 10:00 with an event updatedAt of 10:05 updates the
     * name. An event at 10:00 fails isBefore and is skipped. A null stored timestamp gives null,
     * which is not true, so it is skipped too.
     */
    private fun handleSubChannelUpdated(event: MessagePreviewEvent.SubChannelUpdated): Completable {
        // check if the message preview is available in the local storage
        // proceed only if the message preview is present, older than the update and the name is set
        val messagePreviewRepository = MessagePreviewRepository()
        return event.subChannel.subChannelId?.let { subChannelId ->
            messagePreviewRepository.getMessagePreviewBySubChannelId(subChannelId)?.let { messagePreview ->
                if (messagePreview.subChannelUpdatedAt?.isBefore(event.subChannel.updatedAt) == true
                    && event.subChannel.name != null
                ) {
                    // Order matters: the stored name is written first, then subchannel observers
                    // are notified, then channel observers. Errors from the write propagate, but
                    // errors from the notifications are swallowed.
                    messagePreviewRepository.updateSubChannelInfo(
                        subChannelId = subChannelId,
                        subChannelName = event.subChannel.name,
                        subChannelUpdatedAt = event.subChannel.updatedAt
                    ).andThen(
                        // notify SubChannelRepository changes
                        Completable.fromAction {
                            SubChannelRepository().notifyChanges(event.subChannel.subChannelId)
                        }.onErrorComplete()
                    ).andThen(
                        Completable.fromAction {
                            // Channel observers are notified only when the channel-level preview
                            // comes from this same subchannel.
                            event.subChannel.channelPublicId?.let { channelId ->
                                messagePreviewRepository.getMessagePreviewByChannelId(channelId)
                                    ?.let { messagePreview ->
                                        if (messagePreview.subChannelId == event.subChannel.subChannelId) {
                                            // notify ChannelRepository changes
                                            ChannelRepository().notifyChanges(event.subChannel.channelPublicId)
                                        } else {
                                            Completable.complete()
                                        }
                                    }
                            }
                        }.onErrorComplete()
                    )
                } else {
                    Completable.complete()
                }
            }
        } ?: Completable.complete()
    }

    /**
     * When the channel's preview came from the deleted subchannel, the channel is fetched again so
     * its preview gets replaced. A missing channel id or a missing stored preview gives null,
     * which reaches the outer elvis and completes.
     */
    private fun handleSubChannelDeleted(event: MessagePreviewEvent.SubChannelDeleted): Completable {
        // check the setting, if it is NO_MESSAGE_PREVIEW ignore the event
        return messagePreviewSetting?.let {
            when (it) {
                AmityMessagePreviewSetting.NO_MESSAGE_PREVIEW -> Completable.complete()

                AmityMessagePreviewSetting.MESSAGE_PREVIEW_NOT_INCLUDE_DELETED,
                AmityMessagePreviewSetting.MESSAGE_PREVIEW_INCLUDE_DELETED -> {
                    event.subChannel.channelPublicId?.let { channelId ->
                        MessagePreviewRepository().getMessagePreviewByChannelId(channelId)
                            ?.let { messagePreview ->
                                // if the deleted subChannel is same as the subChannel in the messagePreview, refresh the channel
                                if (messagePreview.subChannelId == event.subChannel.subChannelId) {
                                    // refresh the channel
                                    ChannelRepository().fetchAndSave(event.subChannel.channelPublicId)
                                } else {
                                    Completable.complete()
                                }
                            }
                    }
                }
            }
        } ?: Completable.complete()
    }

    /**
     * Does nothing unless a preview is stored under the deleted message's id. The channel-level
     * preview is looked up before the delete below runs.
     */
    private fun fetchSubChannelIfNeeded(event: MessagePreviewEvent.MessageDeleted): Completable {
        AmityLog.e(">>>>>>>>>>>fetchSubChannelIfNeeded")
        val messagePreviewRepository = MessagePreviewRepository()

        val cache: AmityMessagePreview? =
            messagePreviewRepository.getMessagePreview(event.message.messageId)
        AmityLog.e(
            ">>>>>>>>>>>cache: channelId:${cache?.channelId} subChannelId:${cache?.subChannelId} messageId: ${cache?.messagePreviewId}"
        )
        return cache?.let {
            val channelCache: MessagePreviewEntity? =
                messagePreviewRepository.getMessagePreviewByChannelId(event.message.channelId)
            AmityLog.e(
                ">>>>>>>>>>>channelCache: channelId:${channelCache?.channelId} subChannelId:${channelCache?.subChannelId} messageId: ${channelCache?.messagePreviewId}"
            )
            // This delete runs as soon as the method is called, not when the returned Completable
            // is subscribed; a failure is only logged.
            try {
                // delete the messagePreview for subChannel
                messagePreviewRepository.deleteMessagePreview(event.message.messageId)
            } catch (e: Exception) {
                AmityLog.e(">>>>>>>>>>>fetchSubChannelIfNeeded: error: ${e.message}")
                e.printStackTrace()
            }

            // fetch the latest message for the subChannel
            val subChannelFetch = SubChannelRepository().fetchAndSave(event.message.subChannelId)
                .doOnSubscribe {
                    AmityLog.e(">>>>>>>>>>>doOnSubscribe:fetched subChannelId: ${event.message.subChannelId}")
                }
                .doOnError {
                    AmityLog.e(">>>>>>>>>>>fetched subChannelId:error: $it")
                    it.printStackTrace()
                }
                .onErrorComplete()

            // if the deleted message is the channel's preview, fetch the latest message for the channel
            val channelFetch = if (channelCache?.messagePreviewId == event.message.messageId) {
                // Example: if the channel preview's messagePreviewId is m1 and m1 is deleted, both
                // the subchannel and the channel are refetched. If m2 is deleted, only the
                // subchannel is refetched.
                ChannelRepository().fetchAndSave(event.message.channelId)
                    .doOnSubscribe {
                        AmityLog.e(">>>>>>>>>>>doOnSubscribe:fetched channelId: ${event.message.channelId}")
                    }
                    .doOnError {
                        AmityLog.e(">>>>>>>>>>>fetched channelId:error: $it")
                        it.printStackTrace()
                    }
                    .onErrorComplete()
            } else {
                Completable.complete()
            }

            // The two fetches run in order, and each one swallows its own error, so a failed
            // subchannel fetch still lets the channel fetch run.
            subChannelFetch.andThen(channelFetch)

        } ?: Completable.complete()
    }

    /**
     * Each call disposes the previous settings stream and starts a new one. distinctUntilChanged
     * drops repeated identical settings.
     */
    private fun fetchChatSettings() {
        // Only records the latest setting for the handlers. Stored previews are cleared when a
        // MessagePreviewSettingChange event arrives, not here.
        chatSettingsSubscription.set(GetChatSettingsUseCase().execute()
            .distinctUntilChanged()
            .doOnNext {
                messagePreviewSetting = it.messagePreviewSetting()
            }
            .subscribeOn(Schedulers.io())
            .subscribe())

    }

    override fun onSessionStateChange(sessionState: SessionState) {
        // Every Established state restarts the settings stream; any other state only clears
        // isActive and leaves the stream running.
        if (sessionState == SessionState.Established) {
            this.isActive = true
            fetchChatSettings()
        } else {
            this.isActive = false
        }
    }

    /**
     * Can overlap with the Established callback above; the SerialDisposable keeps only the newest
     * settings stream.
     */
    override fun establish(account: EkoAccount) {
        this.isActive = true
        fetchChatSettings()
    }

    override fun destroy() {
        // Only deactivates the engine; the stored previews and the last known setting are kept.
        this.isActive = false
    }

    override fun handleTokenExpire() {
        // Stops event handling just as destroy does, leaving the settings subscription in place.
        this.isActive = false
    }
}
