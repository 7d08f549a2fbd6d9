/*
 * Reads the chat settings from the server through ApiClient.chatApi. setEndpoint must have run
 * first, otherwise reading the lateinit property throws.
 */
package com.ekoapp.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.api.ApiClient
import com.elvivik.socialcloud.sdk.model.chat.settings.AmityChatSettings
import io.reactivex.rxjava3.core.Flowable

class GetChatSettingsUseCase {
    fun execute(): Flowable<AmityChatSettings> = ApiClient.chatApi.getChatSettings()
}
