package com.elvivik.socialcloud.sdk.social.data.comment.flag

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.ekoapp.ekosdk.internal.api.dto.EkoCommentDto
import com.ekoapp.ekosdk.internal.entity.CommentFlagEntity

class CommentFlagEntityMapper : EntityMapper<EkoCommentDto, CommentFlagEntity>() {
    override fun map(list: List<EkoCommentDto>): List<CommentFlagEntity> {
        return list.map { map(it) }
    }

    private fun map(dto: EkoCommentDto): CommentFlagEntity {
        return CommentFlagEntity().apply {
            commentId = dto.commentId
            flagCount = dto.flagCount
        }
    }
}
