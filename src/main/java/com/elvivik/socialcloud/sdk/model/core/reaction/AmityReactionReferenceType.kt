/*
 * Kinds of item a reaction can point at.
 */
package com.elvivik.socialcloud.sdk.model.core.reaction

enum class AmityReactionReferenceType {
    COMMENT
}
