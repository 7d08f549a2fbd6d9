/*
 * Writes user rows keyed by userId; the write happens on subscription.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.entity.UserEntity

class UserLocalDataStore {
    fun saveUsers(users: List<UserEntity>) = LocalStore.users.save(users)
}
