package com.vallelix.ui.models

import com.vallelix.util.file.FileIcon
import com.vallelix.util.file.FileIconUtils

/**
 * An attachment of a message as the screens show it.
 */
sealed interface AttachmentUiModel {

    /** Where a file attachment was added. */
    enum class Source {
        Post,
    }

    /** How a link attachment is shown: as a GIF, an embedded video or a link preview. */
    enum class UrlType {
        GIF,
        VIDEO,
        LINK,
    }

    /**
     * One image; [url] is the full image, [previewUrl] a smaller one to show first and
     * [previewFallbackUrl] the one to show when that fails to load.
     */
    data class Image(
        val eid: String = "",
        val url: String = "",
        val previewUrl: String? = null,
        val previewFallbackUrl: String = "",
        val name: String? = null,
        val mimeType: String? = null,
        val width: Int? = null,
        val height: Int? = null,
        val size: String? = null,
    ) : AttachmentUiModel {
        /** Whether [imageUrl] is this image (its full or its preview URL). */
        fun hasUrl(imageUrl: String): Boolean = url == imageUrl || previewUrl == imageUrl
    }

    /** The images of a message, shown together as one gallery. */
    data class Images(
        val attachments: List<Image>,
    ) : AttachmentUiModel

    /**
     * A video; [hls] is null while the video is still being processed. [mp4] is a quality label
     * with its URL.
     */
    data class Video(
        val eid: String = "",
        val url: String = "",
        val previewUrl: String? = null,
        val mp4: Pair<String, String>? = null,
        val hls: String? = null,
        val viewsCount: String? = null,
        val name: String? = null,
        val messageType: ContainingMessageType = ContainingMessageType.UPDATE,
    ) : AttachmentUiModel {

        /** The kind of message the video belongs to. */
        enum class ContainingMessageType {
            UPDATE,
            NEWS,
        }
    }

    /**
     * A file to download or open ([fileUrl] is null when it cannot be downloaded); [size] is
     * already formatted for display.
     */
    data class File(
        val eid: String = "",
        val fileName: String = "",
        val size: String = "",
        val mimeType: String? = null,
        val fileUrl: String? = null,
        val source: Source = Source.Post,
        val fileIcon: FileIcon = FileIconUtils.getFileIcon(mimeType),
    ) : AttachmentUiModel

    /**
     * A link with its preview ([title], [description], [thumbnailUrl] of the page at
     * [providerUrl]), an embedded video or a GIF ([giphyId] for Giphy's).
     */
    data class Url(
        val id: String = "",
        val url: String = "",
        val urlType: UrlType = UrlType.LINK,
        val href: String? = null,
        val title: String = "",
        val description: String = "",
        val providerUrl: String = "",
        val providerUrlParent: String = "",
        val thumbnailUrl: String = "",
        val type: String = "",
        val giphyId: String? = null,
        val width: Int? = null,
        val height: Int? = null,
        val order: Int = 0,
    ) : AttachmentUiModel {
        val isGiphyGif: Boolean
            get() = urlType == UrlType.GIF && giphyId != null
    }
}
