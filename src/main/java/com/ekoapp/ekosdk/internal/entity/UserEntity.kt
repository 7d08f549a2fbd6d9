/*
 * User records for LocalStore: display data and the flag count are kept in separate tables, both
 * keyed by userId.
 */
package com.ekoapp.ekosdk.internal.entity

class UserEntity {
    var userId: String? = null
    var displayName: String? = null
}

class UserFlagEntity {
    var userId: String? = null
    var flagCount: Int = 0
}
