/*
 * Process-wide event buses built on serialized PublishSubjects: publishing from several threads is
 * delivered one event at a time, and a new subscriber gets only later events.
 */
package com.elvivik.socialcloud.sdk.core.session.eventbus

import com.elvivik.socialcloud.sdk.core.MessagePreviewEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionLifeCycle
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

open class EventBus<T : Any> {
    private val subject = PublishSubject.create<T>().toSerialized()

    open fun publish(event: T) = subject.onNext(event)

    fun observe(): Observable<T> = subject
}

class SessionLifeCycleEventBus : EventBus<SessionLifeCycle>()

/**
 * Also remembers the latest state, so code created after a publish can still read it.
 */
class SessionStateEventBus : EventBus<SessionState>() {
    @Volatile
    var currentEvent: SessionState? = null
        private set

    override fun publish(event: SessionState) {
        // Set before emitting, so a subscriber reading currentEvent during delivery sees the event
        // it is being sent. @Volatile makes the value visible across threads.
        currentEvent = event
        super.publish(event)
    }
}

/**
 * A single instance shared by the whole process, including across tests.
 */
object MessagePreviewEventBus : EventBus<MessagePreviewEvent>()
