/*
 * Fetches one sub-channel from the server and stores it, and lets callers announce a sub-channel
 * change without writing.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelQueryPersister
import com.elvivik.socialcloud.sdk.core.api.ApiClient
import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import io.reactivex.rxjava3.core.Completable

class SubChannelRepository {

    /**
     * The response has the channel query's shape, so ChannelQueryPersister stores it, including
     * its channels and message previews.
     */
    fun fetchAndSave(subChannelId: String): Completable =
        ApiClient.chatApi.getSubChannel(subChannelId).flatMapCompletable { ChannelQueryPersister().persist(it) }

    /**
     * Emits subChannelId on the sub-channels table's change stream without touching any row.
     */
    fun notifyChanges(subChannelId: String) = LocalStore.subChannels.notifyChanges(subChannelId)
}
