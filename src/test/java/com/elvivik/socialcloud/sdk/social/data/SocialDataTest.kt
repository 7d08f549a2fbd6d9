/*
 * Tests that persisting a comment event writes every kind of row into the shared LocalStore and
 * applies the reactor's add or remove event, and that the comment and category mappers keep each
 * input item in order. The first test calls persist repeatedly against the same store, so later
 * checks depend on the rows that earlier calls left behind.
 */
package com.elvivik.socialcloud.sdk.social.data

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.elvivik.socialcloud.sdk.social.data.category.CategoryEntityMapper
import com.elvivik.socialcloud.sdk.social.data.comment.CommentEntityMapper
import com.elvivik.socialcloud.sdk.social.data.comment.CommentEventPersister
import com.ekoapp.ekosdk.internal.api.dto.*
import com.google.gson.JsonObject
import org.junit.Assert.*
import org.junit.Test

class SocialDataTest {

    /**
     * Every call persists the same fixed DTO and changes only the reactor's id and event name;
     * blockingAwait returns only after the Completable finishes, so the store reads that follow
     * see its writes.
     */
    private fun persist(eventName: String, reactorId: String) = CommentEventPersister().persist(EkoCommentAndUserListDto(
        comments = listOf(EkoCommentDto("c1", flagCount = 2), EkoCommentDto("c2")),
        commentChildren = listOf(EkoCommentDto("c3", parentId = "c1")),
        users = listOf(EkoUserDto("u1", "Ann", flagCount = 1)),
        files = listOf(EkoFileDto("f1")),
        communityUsers = listOf(EkoCommunityUserDto("m1", "u1")),
        reactor = EkoReactorDto("r1", "like", reactorId, eventName)
    )).blockingAwait()

    /**
     * Reads every stored reaction and keeps the names of those on comment c1 by the given reactor;
     * an empty list means no such reaction row exists.
     */
    private fun reactorNames(reactorId: String) =
        LocalStore.reactions.all().filter { it.referenceId == "c1" && it.reactorId == reactorId }.map { it.reactorName }

    @Test
    fun commentEventSavesEveryRowAndAddsOrRemovesTheReaction() {
        persist("add", "u1")
        assertNotNull(LocalStore.files.get("f1"))
        assertEquals("Ann", LocalStore.users.get("u1")?.displayName)
        assertEquals(1, LocalStore.userFlags.get("u1")?.flagCount)
        listOf("c1", "c2", "c3").forEach { assertNotNull(LocalStore.comments.get(it)) }
        // c2 and c3 carry no flagCount, yet 0 is expected for them, so a flag row must be stored
        // for each comment, child c3 included.
        assertEquals(listOf(2, 0, 0), listOf("c1", "c2", "c3").map { LocalStore.commentFlags.get(it)?.flagCount })
        assertNotNull(LocalStore.communityMemberships.get("m1/u1"))
        // The reactor's name comes from the users in the same DTO, so u1 resolves to Ann.
        assertEquals(listOf("Ann"), reactorNames("u1"))

        // A remove event for the same reactor must delete the row that the earlier add created.
        persist("remove", "u1")
        assertEquals(emptyList<String>(), reactorNames("u1"))
        // u9 is not among the DTO's users, so the stored name falls back to "unidentified".
        persist("add", "u9")
        assertEquals(listOf("unidentified"), reactorNames("u9"))
        // An all-default DTO, with nothing to write, must still complete.
        CommentEventPersister().persist(EkoCommentAndUserListDto()).test().assertComplete()
    }

    @Test
    fun commentMapperKeepsTheDefaultMentioneesWhenTheDtoHasNone() {
        val metaData = JsonObject().apply { addProperty("pinned", true) }
        // Destructuring into plain and mentioning relies on the mapper returning entities in input
        // order.
        val (plain, mentioning) = CommentEntityMapper()
            .map(listOf(EkoCommentDto("a", metaData = metaData), EkoCommentDto("b", mentionees = listOf("u1"))))
        assertEquals(emptyList<String>(), plain.mentionees)
        assertEquals(metaData, plain.metadata)
        assertEquals(listOf("u1"), mentioning.mentionees)
    }

    @Test
    fun categoryMapperKeepsOrderAndSize() {
        // k2 comes before k1, so a mapper that sorted by id would fail the order check.
        val entities = CategoryEntityMapper().map(listOf(EkoCommunityCategoryDto("k2", "News"), EkoCommunityCategoryDto("k1", "Sports")))
        assertEquals(listOf("k2" to "News", "k1" to "Sports"), entities.map { it.categoryId to it.name })
        assertEquals(emptyList<Any>(), CategoryEntityMapper().map(emptyList()))
    }
}
