package com.ekoapp.ekosdk.internal.api.dto

class EkoFileDto(
    val fileId: String? = null,
    val fileUrl: String? = null
)
