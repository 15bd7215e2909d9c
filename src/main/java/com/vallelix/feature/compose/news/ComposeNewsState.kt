package com.vallelix.feature.compose.news

import com.vallelix.feature.compose.coverimage.CoverImage
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.feature.compose.message.RecipientUiModel
import com.vallelix.feature.uploads.ShowResizeImageConfirmation
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.OneShot
import java.time.ZonedDateTime

/**
 * The news composer (NewsComposerScreen): the news as composed ([news]), its recipient, the cover
 * image being picked, cropped and uploaded, the attachments, and the composer's one-time events.
 */
data class ComposeNewsState(
    val news: News? = null,
    val profileAvatarUrl: String? = null,
    val defaultCoverImageUrl: String? = null,
    val images: List<ComposeAttachmentUiModel> = emptyList(),
    val videos: List<ComposeAttachmentUiModel> = emptyList(),
    val files: List<ComposeAttachmentUiModel> = emptyList(),
    val recipients: List<RecipientUiModel> = emptyList(),
    val status: Status = Status.CAN_NOT_SEND,
    /** The news is published later, at [News.publishAt]. */
    val isScheduled: Boolean = false,
    val showEditImagesBottomSheet: Boolean = false,
    val showUnsavedChangesDialog: Boolean = false,
    /** Picked images too large to upload as they are: the user is asked whether to resize them. */
    val imageResizeConfirmation: ShowResizeImageConfirmation? = null,
    /** The cover image picked or captured (shown before the news' own header image). */
    val coverImage: CoverImage? = null,
    val isUploadCoverImageInProgress: Boolean = false,
    /** A picked image whose resolution is to be checked (its URI). */
    val checkCoverImageResolution: OneShot<String> = OneShot.empty(),
    /** An image to crop before it becomes the cover. */
    val cropImage: OneShot<CoverImage> = OneShot.empty(),
    /** The file EID of the uploaded cover image. */
    val coverImageEid: OneShot<String> = OneShot.empty(),
    val sendingSucceed: OneShot<SendingSucceed> = OneShot.empty(),
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
    val error: OneShot<Throwable> = OneShot.empty(),
    val uploadAttachmentFailed: OneShot<Unit> = OneShot.empty(),
) {
    /** The news as composed so far (or as loaded for editing). */
    data class News(
        val title: String = "",
        val body: String = "",
        /** The body of news written with rich text (HTML), which this composer cannot edit as such. */
        val htmlBody: String? = null,
        /** The user agreed to lose the rich text formatting of [htmlBody] and edit the plain body. */
        val loseFormattingAcknowledged: Boolean? = null,
        val headerImage: String? = null,
        /** The file EID of the cover image, once uploaded. */
        val coverImageEid: String? = null,
        val publishAt: ZonedDateTime? = null,
        val restrictionState: RestrictableModel.State = RestrictableModel.State.OPEN,
        val isAcknowledgeable: Boolean = false,
        /** A copy of another news item, whose recipient may be chosen anew. */
        val isDuplicate: Boolean = false,
    )

    /** The news [messageEid] was sent; news with a video is processed before it shows. */
    data class SendingSucceed(val messageEid: String, val hasVideo: Boolean)

    enum class Status {
        /** Something required is missing (title, body) or an attachment is still uploading. */
        CAN_NOT_SEND,
        CAN_SEND,
        SENDING,
    }
}
