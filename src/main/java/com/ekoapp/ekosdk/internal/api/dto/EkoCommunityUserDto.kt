package com.ekoapp.ekosdk.internal.api.dto

class EkoCommunityUserDto(
    val communityId: String? = null,
    val userId: String? = null,
    val communityMembership: String? = null
)
