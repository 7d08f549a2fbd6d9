/*
 * Copies each community-user record's community and user ids. LocalStore then keys the row as
 * "communityId/userId", so a repeated pair overwrites the earlier row.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.ekoapp.ekosdk.internal.api.dto.EkoCommunityUserDto
import com.ekoapp.ekosdk.internal.entity.CommunityMembershipEntity

class CommunityMembershipEntityMapper : EntityMapper<EkoCommunityUserDto, CommunityMembershipEntity>() {
    override fun map(list: List<EkoCommunityUserDto>) = list.map { dto ->
        CommunityMembershipEntity().apply {
            communityId = dto.communityId
            userId = dto.userId
        }
    }
}
