/*
 * Declares the chat endpoints and builds the Retrofit client that every repository reads through
 * ApiClient.chatApi. Dates go to and from JSON as strings through a shared Gson instance. The
 * endpoint is set once at start-up and can be replaced later; each call site reads chatApi at call
 * time, so later calls use the newest endpoint.
 */
package com.elvivik.socialcloud.sdk.core.api

import com.elvivik.socialcloud.sdk.model.chat.settings.AmityChatSettings
import com.ekoapp.ekosdk.internal.api.dto.EkoChannelQueryDto
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import org.joda.time.DateTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

interface ChatApi {
    /**
     * Returned as a Flowable, so it emits the settings once and then completes.
     */
    @GET("api/v3/chat-settings")
    fun getChatSettings(): Flowable<AmityChatSettings>

    @GET("api/v3/channels/{channelId}")
    fun getChannel(@Path("channelId") channelId: String): Single<EkoChannelQueryDto>

    @GET("api/v3/subchannels/{subChannelId}")
    fun getSubChannel(@Path("subChannelId") subChannelId: String): Single<EkoChannelQueryDto>
}

/** The SDK's caller sets the server's endpoint before the first call. */
object ApiClient {
    /**
     * A DateTime is written as its toString form and read back through DateTime(String), so a
     * value written by this Gson can be read by it again.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, JsonSerializer<DateTime> { time, _, _ -> JsonPrimitive(time.toString()) })
        .registerTypeAdapter(DateTime::class.java, JsonDeserializer { json, _, _ -> DateTime(json.asString) })
        .create()

    /**
     * Reading it before setEndpoint throws UninitializedPropertyAccessException.
     */
    lateinit var chatApi: ChatApi
        private set

    /**
     * Retrofit rejects a base URL that does not end in "/". The synchronous call adapter runs the
     * HTTP call on the subscribing thread, so the caller chooses the thread.
     */
    fun setEndpoint(baseUrl: String) {
        chatApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
            .build()
            .create(ChatApi::class.java)
    }
}
