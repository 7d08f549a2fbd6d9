/*
 * Writes user flag rows keyed by userId; the write happens on subscription.
 */
package com.elvivik.socialcloud.sdk.core.data.user.flag

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.entity.UserFlagEntity

class UserFlagLocalDataStore {
    fun saveFlags(flags: List<UserFlagEntity>) = LocalStore.userFlags.save(flags)
}
