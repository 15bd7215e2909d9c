/*
 * Builds sample feed ui models for previews. The tile builders reuse smaller ones: update, news
 * and event tiles share createReactions. The pinned variants start from the unpinned builders and
 * change fields through data class copy, adding one shared pin text. Image and file lists cycle
 * through fixed tables by index, so any count gives varied but repeatable entries. Nothing is
 * stored between calls, so calls can come in any order. The one exception to repeatability is the
 * maintenance announcement, whose date is taken from the clock on each call.
 */
package com.vallelix.feature.feed

import androidx.compose.ui.text.AnnotatedString
import com.vallelix.module.data.model.domain.HasEventModel
import com.vallelix.module.data.model.domain.OptionType
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.AudienceItem
import com.vallelix.ui.models.Body
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.ui.models.PlatformAnnouncementUiModel
import com.vallelix.ui.models.PollAnswerUiModel
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.ui.models.Reactions
import com.vallelix.ui.models.UpdateTileUiModel
import kotlinx.datetime.Clock
import kotlin.time.Duration.Companion.days

/**
 * Sample feed content for the previews of the feed and its components.
 */
object FeedUiMocks {

    /**
     * Width and height pairs, taken in turn by index modulo four. For example, index 5 gives 5 % 4
     * = 1, so the image is 640 by 480.
     */
    private val imageSizes = listOf(480 to 640, 640 to 480, 800 to 800, 1024 to 576)

    /** A gallery of [count] images of different sizes. */
    fun createImageAttachments(count: Int): AttachmentUiModel.Images =
        AttachmentUiModel.Images(
            List(count) { index ->
                val (width, height) = imageSizes[index % imageSizes.size]
                // The seed in each address includes the index, so every image stays distinct and
                // stable across previews. The preview is a quarter size with integer division, so
                // 640 by 480 gives 160 by 120. Size grows by 120 KB per index, so index 5 reads
                // "720 KB". A count of zero gives an empty gallery.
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
        // Four name and MIME type pairs, cycled by index modulo four like the image sizes. Past
        // the fourth file, names repeat.
        val files = listOf(
            "report.pdf" to "application/pdf",
            "figures.xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "notes.docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "photo.png" to "image/png",
        )
        // Index 5 picks files[1], a spreadsheet named figures.xlsx, with size (5 + 1) × 256 = 1536
        // KB.
        return List(count) { index ->
            val (name, mimeType) = files[index % files.size]
            // eid carries the index, so it stays unique even when file names repeat. fileUrl is
            // built from the name, so repeated names share a url.
            AttachmentUiModel.File(
                eid = "file$index",
                fileName = name,
                size = "${(index + 1) * 256} KB",
                mimeType = mimeType,
                fileUrl = "https://files.example/$name",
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

    /** An update with a short text, reactions, comments and [imagesCount] images (none: no attachments). */
    fun createUpdateTileUiModel(imagesCount: Int = 0): UpdateTileUiModel =
        UpdateTileUiModel(
            eid = "update1",
            authorEid = "user1",
            authorName = "Jane Doe",
            authorAvatar = null,
            authorUserState = UserModel.UserState.ACTIVE,
            timeStampDisplay = "2h",
            body = Body("The new canteen opens on Monday. Lunch is served from noon to two."),
            pronoun = "she/her",
            recipientName = "Everyone",
            reactions = createReactions(),
            numComments = 3,
            attachments = if (imagesCount > 0) listOf(createImageAttachments(imagesCount)) else emptyList(),
            options = listOf(OptionType.TRANSLATE),
        )

    /** A news item the user must acknowledge; [isRead]: they already did. */
    fun createNewsTileUiModel(isRead: Boolean = false): NewsTileUiModel =
        NewsTileUiModel(
            eid = "news1",
            authorEid = "user2",
            authorName = "John Smith",
            authorAvatar = null,
            authorUserState = UserModel.UserState.ACTIVE,
            timeStampDisplay = "Yesterday",
            body = Body("From next month all teams move to the new building. Here is what changes for you."),
            title = "We are moving",
            headerImageUrl = "https://picsum.photos/seed/news1/640/360",
            readTime = "3 min read",
            reactions = createReactions(),
            numComments = 5,
            isAcknowledgeable = true,
            isAcknowledgedByUser = isRead,
            options = listOf(OptionType.TRANSLATE),
        )

    /** An event still to come that the user has not answered yet. */
    fun createEventTileUiModel(): EventTileUiModel =
        EventTileUiModel(
            eid = "event1",
            authorEid = "user3",
            authorName = "Ana Lopez",
            authorAvatar = null,
            authorUserState = UserModel.UserState.ACTIVE,
            timeStampDisplay = "3d",
            body = Body("Join us for drinks after work to celebrate the end of the quarter."),
            title = "Quarter party",
            location = EventTileUiModel.Location("Main hall, ground floor"),
            eventDate = EventTileUiModel.EventDate("Fri, 12 Sep", "17:00 - 20:00"),
            status = EventTileUiModel.Status.Active(HasEventModel.EventResponse.UNSPECIFIED),
            audience = listOf(
                AudienceItem.User(null, HasEventModel.EventResponse.ATTEND, UserModel.UserState.ACTIVE),
                AudienceItem.User(null, HasEventModel.EventResponse.MAYBE, UserModel.UserState.ACTIVE),
            ),
            attendingCountText = "12 going",
            maybeCountText = "3 maybe",
            invitedCountText = "40 invited",
            reactions = createReactions(),
            numComments = 2,
        )

    /**
     * A poll of three answers; [isMine]: written by the user (who may end it); [hasVoted]: the user
     * voted for the first answer, whose votes show unless the vote is still being sent ([isLoading]).
     */
    fun createPollTileUiModel(isMine: Boolean = false, isLoading: Boolean = false, hasVoted: Boolean = false): PollTileUiModel =
        PollTileUiModel(
            eid = "poll1",
            authorEid = if (isMine) "me" else "user4",
            authorName = if (isMine) "Me" else "Sam Lee",
            authorAvatar = null,
            authorUserState = UserModel.UserState.ACTIVE,
            timeStampDisplay = "1h",
            body = Body("Where should we go for the team outing?"),
            title = "Team outing",
            answers = listOf("The beach", "The mountains", "The city").mapIndexed { index, text ->
                PollAnswerUiModel(eid = "answer$index", text = text, hasUserVoted = hasVoted && index == 0)
            },
            shouldShowVotes = hasVoted && !isLoading,
            options = if (isMine) listOf(OptionType.END_POLL) else emptyList(),
        )

    /**
     * One pin text shared by the three pinned builders, so pinned previews all show the same pin
     * line.
     */
    private val pinInfo = AnnotatedString("Pinned by Jane Doe")

    /**
     * A pinned update: with text unless [hasText] is false, [documentsCount] files, and images too
     * when [isOnlyMedia] (then without files).
     */
    fun createPinnedUpdateTileUiModel(
        documentsCount: Int = 0,
        hasText: Boolean = true,
        isOnlyMedia: Boolean = false,
    ): UpdateTileUiModel {
        // isOnlyMedia asks the base update for three images. Otherwise the base has no
        // attachments.
        val update = createUpdateTileUiModel(imagesCount = if (isOnlyMedia) 3 else 0)
        // With isOnlyMedia the three-image gallery is kept and documentsCount is ignored.
        // Otherwise the attachments are documentsCount files; for example, 2 gives report.pdf and
        // figures.xlsx, and 0 gives none. hasText false swaps in an empty body. The eid differs
        // from createUpdateTileUiModel's.
        return update.copy(
            eid = "pinnedUpdate1",
            body = if (hasText) update.body else Body(""),
            attachments = if (isOnlyMedia) update.attachments else createFileAttachments(documentsCount),
            pinInfoAnnotatedString = pinInfo,
        )
    }

    /** A pinned news item to acknowledge. */
    fun createPinnedNewsItemUiModel(): NewsTileUiModel =
        createNewsTileUiModel().copy(eid = "pinnedNews1", pinInfoAnnotatedString = pinInfo)

    /** A pinned poll. */
    fun createPinnedPollUiModel(): PollTileUiModel =
        createPollTileUiModel().copy(eid = "pinnedPoll1", pinInfoAnnotatedString = pinInfo)
}
