/*
 * Takes only the id and flag count of each user record, so flags are stored apart from display
 * data.
 */
package com.elvivik.socialcloud.sdk.core.data.user.flag

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.ekoapp.ekosdk.internal.api.dto.EkoUserDto
import com.ekoapp.ekosdk.internal.entity.UserFlagEntity

class UserFlagEntityMapper : EntityMapper<EkoUserDto, UserFlagEntity>() {
    override fun map(list: List<EkoUserDto>) = list.map { dto ->
        UserFlagEntity().apply {
            userId = dto.userId
            flagCount = dto.flagCount
        }
    }
}
