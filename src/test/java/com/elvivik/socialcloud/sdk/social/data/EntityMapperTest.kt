package com.elvivik.socialcloud.sdk.social.data

import com.elvivik.socialcloud.sdk.social.data.category.CategoryEntityMapper
import com.elvivik.socialcloud.sdk.social.data.comment.CommentEntityMapper
import com.ekoapp.ekosdk.internal.api.dto.EkoCommentDto
import com.ekoapp.ekosdk.internal.api.dto.EkoCommunityCategoryDto
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test

class EntityMapperTest {

    @Test
    fun commentMapperKeepsTheDefaultMentioneesWhenTheDtoHasNone() {
        val metaData = JsonObject().apply { addProperty("pinned", true) }
        val (plain, mentioning) = CommentEntityMapper().map(
            listOf(EkoCommentDto(commentId = "a", metaData = metaData), EkoCommentDto(commentId = "b", mentionees = listOf("u1")))
        )
        assertEquals(emptyList<String>(), plain.mentionees)
        assertEquals(metaData, plain.metadata)
        assertEquals(listOf("u1"), mentioning.mentionees)
    }

    @Test
    fun categoryMapperKeepsOrderAndSize() {
        val entities = CategoryEntityMapper().map(
            listOf(EkoCommunityCategoryDto("k2", "News"), EkoCommunityCategoryDto("k1", "Sports"))
        )
        assertEquals(listOf("k2" to "News", "k1" to "Sports"), entities.map { it.categoryId to it.name })
        assertEquals(emptyList<Any>(), CategoryEntityMapper().map(emptyList()))
    }
}
