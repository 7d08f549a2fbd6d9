/*
 * Links a community and a user; LocalStore keys it by "communityId/userId".
 */
package com.ekoapp.ekosdk.internal.entity

class CommunityMembershipEntity {
    var communityId: String? = null
    var userId: String? = null
}
