/*
 * A generic in-memory table with a change stream, used for every LocalStore table.
 */
package com.elvivik.socialcloud.sdk.core.storage

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/** Rows in memory by id; the change stream emits the id of each row written, deleted or notified. */
class LocalTable<T : Any>(private val idOf: (T) -> String?) {
    private val rows = ConcurrentHashMap<String, T>()
    private val changes = PublishSubject.create<String>().toSerialized()

    /**
     * Deferred: nothing is written until the Completable is subscribed, unlike put.
     */
    fun save(list: List<T>): Completable = Completable.fromAction { list.forEach { put(it) } }

    fun put(row: T) {
        // A null id becomes the string "null", so all rows without an id share one slot.
        val id = idOf(row).toString()
        rows[id] = row
        changes.onNext(id)
    }

    fun get(id: String): T? = rows[id]

    /**
     * A copy taken now; later writes do not change the returned list.
     */
    fun all(): List<T> = rows.values.toList()

    fun deleteWhere(predicate: (T) -> Boolean) {
        // remove(key, value) removes a row only if it is still the one that matched. A row
        // replaced in the meantime survives and is not announced.
        rows.entries.filter { predicate(it.value) }
            .forEach { if (rows.remove(it.key, it.value)) changes.onNext(it.key) }
    }

    /**
     * Lets callers signal a change to observers without any write.
     */
    fun notifyChanges(id: String) = changes.onNext(id)

    fun observeChanges(): Observable<String> = changes
}
