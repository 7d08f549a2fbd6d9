/*
 * One reaction on a referenced item. LocalStore keys it by reference type, reference id, reaction
 * name and reactor id, so reactionId plays no part in identity. The same reactor giving the same
 * reaction to the same item replaces the earlier row.
 */
package com.ekoapp.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import org.joda.time.DateTime

class ReactionEntity(
    var reactionId: String? = null,
    var referenceType: AmityReactionReferenceType? = null,
    var referenceId: String? = null,
    var reactionName: String? = null,
    var reactorId: String? = null,
    var reactorName: String? = null,
    var reactedAt: DateTime? = null,
    var syncedAt: DateTime? = null
)
