/*
 * Takes only each comment's id and flag count, so flags are stored apart from the comment body.
 */
package com.elvivik.socialcloud.sdk.social.data.comment.flag

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.ekoapp.ekosdk.internal.api.dto.EkoCommentDto
import com.ekoapp.ekosdk.internal.entity.CommentFlagEntity

class CommentFlagEntityMapper : EntityMapper<EkoCommentDto, CommentFlagEntity>() {
    override fun map(list: List<EkoCommentDto>) = list.map { dto ->
        CommentFlagEntity().apply {
            commentId = dto.commentId
            flagCount = dto.flagCount
        }
    }
}
