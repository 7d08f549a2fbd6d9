/*
 * Comment payload as received together with its related users, files, community members and an
 * optional reactor. Every list defaults to empty and the reactor to null, so a caller that builds
 * one in code passes only what it has.
 */
package com.ekoapp.ekosdk.internal.api.dto

import org.joda.time.DateTime

class EkoCommentAndUserListDto(
    val comments: List<EkoCommentDto> = emptyList(),
    val commentChildren: List<EkoCommentDto> = emptyList(),
    val users: List<EkoUserDto> = emptyList(),
    val files: List<EkoFileDto> = emptyList(),
    val communityUsers: List<EkoCommunityUserDto> = emptyList(),
    val reactor: EkoReactorDto? = null
)

/**
 * The user behind a reaction event, with the reaction's name and the event's name, all optional.
 */
class EkoReactorDto(
    val reactionId: String? = null,
    val reactionName: String? = null,
    val userId: String? = null,
    val eventName: String? = null,
    val createdAt: DateTime? = null,
    val updatedAt: DateTime? = null
)

class EkoUserDto(val userId: String? = null, val displayName: String? = null, val flagCount: Int = 0)

class EkoFileDto(val fileId: String? = null, val fileUrl: String? = null)

class EkoCommunityUserDto(val communityId: String? = null, val userId: String? = null)
