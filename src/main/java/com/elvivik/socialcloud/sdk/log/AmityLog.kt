/*
 * Writes error messages to standard error.
 */
package com.elvivik.socialcloud.sdk.log

object AmityLog {
    fun e(message: String) = System.err.println(message)
}
