package com.vallelix.feature.feed

import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.PlatformAnnouncementUiModel
import com.vallelix.ui.models.Reactions
import kotlinx.datetime.Clock
import kotlin.time.Duration.Companion.days

/**
 * Sample feed content for the previews of the feed and its components.
 */
object FeedUiMocks {

    private val imageSizes = listOf(480 to 640, 640 to 480, 800 to 800, 1024 to 576)

    /** A gallery of [count] images of different sizes. */
    fun createImageAttachments(count: Int): AttachmentUiModel.Images =
        AttachmentUiModel.Images(
            List(count) { index ->
                val (width, height) = imageSizes[index % imageSizes.size]
                AttachmentUiModel.Image(
                    eid = "image$index",
                    url = "https://picsum.photos/seed/feed$index/$width/$height",
                    previewUrl = "https://picsum.photos/seed/feed$index/${width / 4}/${height / 4}",
                    name = "image_$index.jpg",
                    mimeType = "image/jpeg",
                    width = width,
                    height = height,
                    size = "${(index + 1) * 120} KB",
                )
            }
        )

    /** [count] files of different kinds. */
    fun createFileAttachments(count: Int): List<AttachmentUiModel.File> {
        val files = listOf(
            "report.pdf" to "application/pdf",
            "figures.xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "notes.docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "photo.png" to "image/png",
        )
        return List(count) { index ->
            val (name, mimeType) = files[index % files.size]
            AttachmentUiModel.File(
                eid = "file$index",
                name = name,
                size = "${(index + 1) * 256} KB",
                mimeType = mimeType,
                url = "https://files.example/$name",
            )
        }
    }

    /** A link with its page preview. */
    fun createGenericUrlAttachment(): AttachmentUiModel.Url =
        AttachmentUiModel.Url(
            id = "url1",
            url = "https://www.example.com/articles/working-together",
            urlType = AttachmentUiModel.UrlType.LINK,
            href = "https://www.example.com/articles/working-together",
            title = "Working together",
            description = "How teams share their work",
            providerUrl = "www.example.com",
            providerUrlParent = "example.com",
            thumbnailUrl = "https://picsum.photos/seed/url1/320/180",
        )

    /** An embedded video link. */
    fun createVideoUrlAttachment(): AttachmentUiModel.Url =
        AttachmentUiModel.Url(
            id = "url2",
            url = "https://video.example/embed/tgbNymZ7vqY",
            urlType = AttachmentUiModel.UrlType.VIDEO,
            title = "Our new office",
            providerUrl = "video.example",
            thumbnailUrl = "https://picsum.photos/seed/url2/480/270",
            width = 480,
            height = 270,
        )

    /** A Giphy GIF. */
    fun createGifUrlAttachment(): AttachmentUiModel.Url =
        AttachmentUiModel.Url(
            id = "url3",
            url = "https://media.example/embed/21084",
            urlType = AttachmentUiModel.UrlType.GIF,
            giphyId = "XJKZdpk8bzdJH8vn1E",
            width = 480,
            height = 281,
        )

    /** An uploaded video; without [hls] it is still being processed. */
    fun createVideoAttachment(
        hls: String? = "https://video.example/stream/video1.m3u8",
        previewUrl: String? = "https://picsum.photos/seed/video1/480/270",
    ): AttachmentUiModel.Video =
        AttachmentUiModel.Video(
            eid = "video1",
            url = "https://video.example/files/video1.mp4",
            previewUrl = previewUrl,
            mp4 = "720" to "https://video.example/files/video1.mp4",
            hls = hls,
            viewsCount = "1.2k",
            name = "video1.mp4",
        )

    /** Reactions of several types, the user's own a like. */
    fun createReactions(): Reactions =
        Reactions(
            typeAndCountList = listOf(
                ReactableModel.ReactionType.LIKE to 12,
                ReactableModel.ReactionType.LOVE to 5,
                ReactableModel.ReactionType.CELEBRATE to 2,
            ),
            count = 19,
            reactionType = ReactableModel.ReactionType.LIKE,
        )

    /** A dismissible maintenance announced for two days from now. */
    fun createMaintenancePlatformAnnouncementUiModel(): PlatformAnnouncementUiModel.Maintenance =
        PlatformAnnouncementUiModel.Maintenance(
            uid = "maintenance1",
            linkUrl = "https://status.example",
            announcementDate = Clock.System.now() + 2.days,
        )
}
