/*
 * Copies each user record's id and display name; the flag count is left to UserFlagEntityMapper.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.ekoapp.ekosdk.internal.api.dto.EkoUserDto
import com.ekoapp.ekosdk.internal.entity.UserEntity

class UserEntityMapper : EntityMapper<EkoUserDto, UserEntity>() {
    override fun map(list: List<EkoUserDto>) = list.map { dto ->
        UserEntity().apply {
            userId = dto.userId
            displayName = dto.displayName
        }
    }
}
