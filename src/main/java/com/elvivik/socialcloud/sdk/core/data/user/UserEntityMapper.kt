package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.ekoapp.ekosdk.internal.api.dto.EkoUserDto
import com.ekoapp.ekosdk.internal.entity.UserEntity

class UserEntityMapper : EntityMapper<EkoUserDto, UserEntity>() {
    override fun map(list: List<EkoUserDto>): List<UserEntity> {
        return list.map { map(it) }
    }

    private fun map(dto: EkoUserDto): UserEntity {
        return UserEntity().apply {
            userId = dto.userId
            displayName = dto.displayName
        }
    }
}
