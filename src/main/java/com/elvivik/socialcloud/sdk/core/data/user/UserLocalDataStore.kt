package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.entity.UserEntity
import io.reactivex.rxjava3.core.Completable

class UserLocalDataStore {
    fun saveUsers(users: List<UserEntity>): Completable = LocalStore.users.save(users)
}
