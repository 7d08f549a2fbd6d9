package com.elvivik.socialcloud.sdk.social.data.comment.flag

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.entity.CommentFlagEntity
import io.reactivex.rxjava3.core.Completable

class CommentFlagLocalDataStore {
    fun saveFlags(flags: List<CommentFlagEntity>): Completable = LocalStore.commentFlags.save(flags)
}
