package com.ekoapp.ekosdk.internal.api.dto

import org.joda.time.DateTime

/** A comment event: the comments with what they refer to, and the reaction that caused it, if any. */
class EkoCommentAndUserListDto(
    val comments: List<EkoCommentDto> = emptyList(),
    val commentChildren: List<EkoCommentDto> = emptyList(),
    val users: List<EkoUserDto> = emptyList(),
    val files: List<EkoFileDto> = emptyList(),
    val communityUsers: List<EkoCommunityUserDto> = emptyList(),
    val reactor: EkoReactorDto? = null
)

/** [eventName] is "add" or "remove". */
class EkoReactorDto(
    val reactionId: String? = null,
    val reactionName: String? = null,
    val userId: String? = null,
    val eventName: String? = null,
    val createdAt: DateTime? = null,
    val updatedAt: DateTime? = null
)
