package com.ekoapp.ekosdk.internal.entity

class UserFlagEntity {
    var userId: String? = null
    var flagCount: Int = 0
}
