/*
 * Mutable comment record held in LocalStore.comments and keyed by commentId. It mirrors
 * EkoCommentDto field by field, except that metadata is spelled differently and mentionees is
 * never null: it starts as an empty list. A comment with a null commentId is stored under the key
 * "null".
 */
package com.ekoapp.ekosdk.internal.entity

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.joda.time.DateTime

class CommentEntity {
    var commentId: String? = null
    var path: String? = null
    var referenceType: String? = null
    var referenceId: String? = null
    var userId: String? = null
    var parentId: String? = null
    var rootId: String? = null
    var dataType: String? = null
    var data: JsonObject? = null
    var metadata: JsonObject? = null
    var childrenNumber: Int = 0
    var flagCount: Int = 0
    var reactionCount: Int = 0
    var reactions: JsonObject? = null
    var deleted: Boolean = false
    var editedAt: DateTime? = null
    var dataTypes: List<String>? = null
    var attachments: JsonArray? = null
    var segmentNumber: Int = 0
    var targetType: String? = null
    var targetId: String? = null
    var createdAt: DateTime? = null
    var updatedAt: DateTime? = null
    var mentionees: List<String> = emptyList()
}
