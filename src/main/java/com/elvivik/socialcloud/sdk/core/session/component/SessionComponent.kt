/*
 * Base for anything that follows the session: it subscribes to both session buses in its
 * constructor and routes each event to an abstract handler. Lifecycle events go to establish,
 * destroy or handleTokenExpire, and every state change goes to onSessionStateChange. The buses do
 * not replay, so a component receives only events published after it is built.
 */
package com.elvivik.socialcloud.sdk.core.session.component

import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionLifeCycle
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.ekoapp.ekosdk.internal.data.model.EkoAccount

abstract class SessionComponent(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) {
    init {
        // The subscriptions start inside the base constructor, before a subclass's own properties
        // are set, and the returned Disposables are not kept.
        sessionLifeCycleEventBus.observe().subscribe {
            when (it) {
                is SessionLifeCycle.Establish -> establish(it.account)
                SessionLifeCycle.Destroy -> destroy()
                SessionLifeCycle.TokenExpire -> handleTokenExpire()
            }
        }
        sessionStateEventBus.observe().subscribe { onSessionStateChange(it) }
    }

    abstract fun establish(account: EkoAccount)

    abstract fun destroy()

    abstract fun handleTokenExpire()

    abstract fun onSessionStateChange(sessionState: SessionState)
}
