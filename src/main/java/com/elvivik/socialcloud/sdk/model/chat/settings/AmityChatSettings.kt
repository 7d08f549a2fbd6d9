/*
 * Chat settings from the server and the three-way preview mode derived from them.
 */
package com.elvivik.socialcloud.sdk.model.chat.settings

enum class AmityMessagePreviewSetting {
    NO_MESSAGE_PREVIEW,
    MESSAGE_PREVIEW_NOT_INCLUDE_DELETED,
    MESSAGE_PREVIEW_INCLUDE_DELETED
}

data class AmityChatSettings(
    val isMessagePreviewEnabled: Boolean = false,
    val isDeletedMessageIncluded: Boolean = false
) {
    /**
     * The first branch wins: when previews are disabled, the result is NO_MESSAGE_PREVIEW even if
     * isDeletedMessageIncluded is true.
     */
    fun messagePreviewSetting(): AmityMessagePreviewSetting = when {
        !isMessagePreviewEnabled -> AmityMessagePreviewSetting.NO_MESSAGE_PREVIEW
        isDeletedMessageIncluded -> AmityMessagePreviewSetting.MESSAGE_PREVIEW_INCLUDE_DELETED
        else -> AmityMessagePreviewSetting.MESSAGE_PREVIEW_NOT_INCLUDE_DELETED
    }
}
