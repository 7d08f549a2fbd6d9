/*
 * Writes comment flag rows keyed by commentId; the write happens on subscription.
 */
package com.elvivik.socialcloud.sdk.social.data.comment.flag

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.entity.CommentFlagEntity

class CommentFlagLocalDataStore {
    fun saveFlags(flags: List<CommentFlagEntity>) = LocalStore.commentFlags.save(flags)
}
