/*
 * Session states and the lifecycle commands that the session buses carry.
 */
package com.elvivik.socialcloud.sdk.core.session.model

import com.ekoapp.ekosdk.internal.data.model.EkoAccount

enum class SessionState {
    NotLoggedIn,
    Established,
    TokenExpired
}

sealed class SessionLifeCycle {
    data class Establish(val account: EkoAccount) : SessionLifeCycle()
    object Destroy : SessionLifeCycle()
    object TokenExpire : SessionLifeCycle()
}
