package com.elvivik.socialcloud.sdk.social.data.comment

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.entity.CommentEntity
import io.reactivex.rxjava3.core.Completable

class CommentLocalDataStore {
    fun saveComments(comments: List<CommentEntity>): Completable = LocalStore.comments.save(comments)
}
