/*
 * Converts community category DTOs from the API into CommunityCategoryEntity objects, copying each
 * field one to one and keeping list order.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.ekoapp.ekosdk.internal.api.dto.EkoCommunityCategoryDto

class CategoryEntityMapper : EntityMapper<EkoCommunityCategoryDto, CommunityCategoryEntity>() {

    override fun map(list: List<EkoCommunityCategoryDto>): List<CommunityCategoryEntity> {
        return list.map { map(it) }
    }

    /**
     * Builds a fresh entity for each DTO and assigns its seven fields with apply; no field is
     * transformed or checked for null here.
     */
    private fun map(dto: EkoCommunityCategoryDto): CommunityCategoryEntity {
        return CommunityCategoryEntity().apply {
            categoryId = dto.categoryId
            name = dto.name
            avatarFileId = dto.avatarFileId
            metadata = dto.metadata
            deleted = dto.deleted
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }
    }
}
