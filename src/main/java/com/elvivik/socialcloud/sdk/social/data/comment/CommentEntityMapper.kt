/*
 * Turns API comment DTOs into CommentEntity objects, one per DTO and in the same order, by copying
 * fields straight across; the public list method applies the private single-item mapper to each
 * element.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.ekoapp.ekosdk.internal.api.dto.EkoCommentDto
import com.ekoapp.ekosdk.internal.entity.CommentEntity

class CommentEntityMapper : EntityMapper<EkoCommentDto, CommentEntity>() {
    override fun map(list: List<EkoCommentDto>): List<CommentEntity> {
        return list.map { map(it) }
    }

    private fun map(dto: EkoCommentDto): CommentEntity {
        return CommentEntity().apply {
            commentId = dto.commentId
            path = dto.path
            referenceType = dto.referenceType
            referenceId = dto.referenceId
            userId = dto.userId
            parentId = dto.parentId
            rootId = dto.rootId
            dataType = dto.dataType
            data = dto.data
            // The DTO's metaData field feeds the entity's metadata property; the two names differ
            // only in case.
            metadata = dto.metaData
            childrenNumber = dto.childrenNumber
            flagCount = dto.flagCount
            reactionCount = dto.reactionCount
            reactions = dto.reactions
            deleted = dto.deleted
            editedAt = dto.editedAt
            dataTypes = dto.dataTypes
            attachments = dto.attachments
            segmentNumber = dto.segmentNumber
            targetType = dto.targetType
            targetId = dto.targetId
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
            // Mentionees are assigned only when the DTO has them, so a null leaves whatever value
            // a new CommentEntity starts with instead of overwriting it with null.
            if (dto.mentionees != null) this.mentionees = dto.mentionees
        }
    }
}
