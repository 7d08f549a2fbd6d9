package com.ekoapp.ekosdk.internal.api.dto

class EkoUserDto(
    val userId: String? = null,
    val displayName: String? = null,
    val flagCount: Int = 0
)
