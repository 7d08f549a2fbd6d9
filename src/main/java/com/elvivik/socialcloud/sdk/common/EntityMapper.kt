/*
 * Converts a list of server records into stored entities, one output per input, in the same order.
 */
package com.elvivik.socialcloud.sdk.common

abstract class EntityMapper<DTO, ENTITY> {
    abstract fun map(list: List<DTO>): List<ENTITY>
}
