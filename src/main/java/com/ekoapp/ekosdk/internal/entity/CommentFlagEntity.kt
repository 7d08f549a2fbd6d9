/*
 * Flag count of one comment, keyed by commentId in LocalStore.commentFlags.
 */
package com.ekoapp.ekosdk.internal.entity

class CommentFlagEntity {
    var commentId: String? = null
    var flagCount: Int = 0
}
