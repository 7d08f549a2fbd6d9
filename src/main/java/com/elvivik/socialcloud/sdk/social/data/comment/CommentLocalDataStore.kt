/*
 * Writes comment rows keyed by commentId; the write happens on subscription.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.entity.CommentEntity

class CommentLocalDataStore {
    fun saveComments(comments: List<CommentEntity>) = LocalStore.comments.save(comments)
}
