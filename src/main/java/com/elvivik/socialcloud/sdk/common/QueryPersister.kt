/*
 * Turns one server response into a Completable that writes it to local storage.
 */
package com.elvivik.socialcloud.sdk.common

import io.reactivex.rxjava3.core.Completable

abstract class QueryPersister<DTO> {
    abstract fun persist(dto: DTO): Completable
}
