/*
 * Community category as received from the server. It has the same fields as
 * CommunityCategoryEntity, and all of them are optional.
 */
package com.ekoapp.ekosdk.internal.api.dto

import com.google.gson.JsonObject
import org.joda.time.DateTime

class EkoCommunityCategoryDto(
    val categoryId: String? = null,
    val name: String? = null,
    val avatarFileId: String? = null,
    val metadata: JsonObject? = null,
    val deleted: Boolean = false,
    val createdAt: DateTime? = null,
    val updatedAt: DateTime? = null
)
