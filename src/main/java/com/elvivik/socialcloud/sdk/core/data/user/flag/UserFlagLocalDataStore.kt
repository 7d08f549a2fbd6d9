package com.elvivik.socialcloud.sdk.core.data.user.flag

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.entity.UserFlagEntity
import io.reactivex.rxjava3.core.Completable

class UserFlagLocalDataStore {
    fun saveFlags(flags: List<UserFlagEntity>): Completable = LocalStore.userFlags.save(flags)
}
