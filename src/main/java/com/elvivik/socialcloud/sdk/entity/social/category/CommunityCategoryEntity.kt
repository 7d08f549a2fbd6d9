/*
 * Mutable community category record with the same fields as its server counterpart.
 */
package com.elvivik.socialcloud.sdk.entity.social.category

import com.google.gson.JsonObject
import org.joda.time.DateTime

class CommunityCategoryEntity {
    var categoryId: String? = null
    var name: String? = null
    var avatarFileId: String? = null
    var metadata: JsonObject? = null
    var deleted: Boolean = false
    var createdAt: DateTime? = null
    var updatedAt: DateTime? = null
}
