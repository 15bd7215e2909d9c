/*
 * Closed set of two serializable route values, media and files, each identified only by a channel
 * id string.
 */
package com.vallelix.feature.stream.chat.ui.media

import kotlinx.serialization.Serializable

sealed class ChatAttachmentBrowseRoute {
    @Serializable
    data class MediaAttachments(val channelId: String) :
        ChatAttachmentBrowseRoute()

    @Serializable
    data class FilesAttachments(val channelId: String) :
        ChatAttachmentBrowseRoute()
}
