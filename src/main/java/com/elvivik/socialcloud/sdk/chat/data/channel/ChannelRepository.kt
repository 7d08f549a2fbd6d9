/*
 * Fetches one channel from the server and stores it, and lets callers announce a channel change
 * without writing anything.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel

import com.elvivik.socialcloud.sdk.core.api.ApiClient
import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import io.reactivex.rxjava3.core.Completable

class ChannelRepository {

    /**
     * The single response is handed to ChannelQueryPersister, so a request error reaches the
     * caller as the Completable's error and nothing is written.
     */
    fun fetchAndSave(channelId: String): Completable =
        ApiClient.chatApi.getChannel(channelId).flatMapCompletable { ChannelQueryPersister().persist(it) }

    /**
     * Emits channelId on the channels table's change stream; no row is read or written.
     */
    fun notifyChanges(channelId: String) = LocalStore.channels.notifyChanges(channelId)
}
