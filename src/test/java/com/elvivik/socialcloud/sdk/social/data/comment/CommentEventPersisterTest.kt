package com.elvivik.socialcloud.sdk.social.data.comment

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import com.ekoapp.ekosdk.internal.api.dto.EkoCommentDto
import com.ekoapp.ekosdk.internal.api.dto.EkoCommunityUserDto
import com.ekoapp.ekosdk.internal.api.dto.EkoFileDto
import com.ekoapp.ekosdk.internal.api.dto.EkoReactorDto
import com.ekoapp.ekosdk.internal.api.dto.EkoUserDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class CommentEventPersisterTest {

    private fun event(eventName: String, reactorId: String) = EkoCommentAndUserListDto(
        comments = listOf(EkoCommentDto(commentId = "c1", flagCount = 2), EkoCommentDto(commentId = "c2")),
        commentChildren = listOf(EkoCommentDto(commentId = "c3", parentId = "c1")),
        users = listOf(EkoUserDto(userId = "u1", displayName = "Ann", flagCount = 1)),
        files = listOf(EkoFileDto(fileId = "f1")),
        communityUsers = listOf(EkoCommunityUserDto(communityId = "m1", userId = "u1")),
        reactor = EkoReactorDto(reactionId = "r1", reactionName = "like", userId = reactorId, eventName = eventName)
    )

    private fun reactorNames(reactorId: String) =
        LocalStore.reactions.all().filter { it.referenceId == "c1" && it.reactorId == reactorId }.map { it.reactorName }

    @Test
    fun addEventSavesEveryRowAndRemoveEventTakesTheReactionAway() {
        CommentEventPersister().persist(event("add", "u1")).blockingAwait()

        assertNotNull(LocalStore.files.get("f1"))
        assertEquals("Ann", LocalStore.users.get("u1")?.displayName)
        assertEquals(1, LocalStore.userFlags.get("u1")?.flagCount)
        listOf("c1", "c2", "c3").forEach { assertNotNull(LocalStore.comments.get(it)) }
        assertEquals(2, LocalStore.commentFlags.get("c1")?.flagCount)
        assertNotNull(LocalStore.commentFlags.get("c3"))
        assertNotNull(LocalStore.communityMemberships.get("m1/u1"))
        assertEquals(listOf("Ann"), reactorNames("u1"))

        CommentEventPersister().persist(event("remove", "u1")).blockingAwait()
        assertEquals(emptyList<String>(), reactorNames("u1"))
    }

    @Test
    fun reactorMissingFromTheUsersIsStoredAsUnidentified() {
        CommentEventPersister().persist(event("add", "u9")).blockingAwait()
        assertEquals(listOf("unidentified"), reactorNames("u9"))
    }
}
