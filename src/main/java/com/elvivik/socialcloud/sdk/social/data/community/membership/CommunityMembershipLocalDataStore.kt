/*
 * Writes membership rows under their "communityId/userId" key; the write happens on subscription.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.entity.CommunityMembershipEntity

class CommunityMembershipLocalDataStore {
    fun saveMemberships(memberships: List<CommunityMembershipEntity>) = LocalStore.communityMemberships.save(memberships)
}
