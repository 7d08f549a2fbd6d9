package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.entity.CommunityMembershipEntity
import io.reactivex.rxjava3.core.Completable

class CommunityMembershipLocalDataStore {
    fun saveMemberships(memberships: List<CommunityMembershipEntity>): Completable = LocalStore.communityMemberships.save(memberships)
}
