/*
 * Flat comment record as it comes from the server: every field is nullable, counts default to 0
 * and deleted defaults to false. Two fields differ from CommentEntity: metaData here is metadata
 * there, and mentionees is nullable here but a non-null list there. Code that copies one into the
 * other must rename the first and replace a null list.
 */
package com.ekoapp.ekosdk.internal.api.dto

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.joda.time.DateTime

class EkoCommentDto(
    val commentId: String? = null,
    val path: String? = null,
    val referenceType: String? = null,
    val referenceId: String? = null,
    val userId: String? = null,
    val parentId: String? = null,
    val rootId: String? = null,
    val dataType: String? = null,
    val data: JsonObject? = null,
    val metaData: JsonObject? = null,
    val childrenNumber: Int = 0,
    val flagCount: Int = 0,
    val reactionCount: Int = 0,
    val reactions: JsonObject? = null,
    val deleted: Boolean = false,
    val editedAt: DateTime? = null,
    val dataTypes: List<String>? = null,
    val attachments: JsonArray? = null,
    val segmentNumber: Int = 0,
    val targetType: String? = null,
    val targetId: String? = null,
    val createdAt: DateTime? = null,
    val updatedAt: DateTime? = null,
    val mentionees: List<String>? = null
)
