package com.vallelix.feature.compose.message

import com.vallelix.feature.compose.composerbar.ComposerBarState
import com.vallelix.feature.uploads.ShowResizeImageConfirmation
import com.vallelix.module.data.model.domain.MentionModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.OneShot

/**
 * The state of a message composer (comment, update, the legacy markdown composer): what is
 * attached, whether the message can be sent, the mention suggestions and the one-shot events.
 */
data class ComposeState(
    val isShowUI: Boolean = false,
    val status: Status = Status.CAN_NOT_SEND,
    val profileAvatarUrl: String? = null,
    val recipient: RecipientUiModel? = null,
    val userSuggestions: UserSuggestions? = null,
    val composerBarState: ComposerBarState = ComposerBarState(),
    val images: List<ComposeAttachmentUiModel> = emptyList(),
    val videos: List<ComposeAttachmentUiModel> = emptyList(),
    val files: List<ComposeAttachmentUiModel> = emptyList(),
    val gifs: List<ComposeAttachmentUiModel> = emptyList(),
    val embedUrls: List<AttachmentUiModel.Url> = emptyList(),
    val imageResizeConfirmation: ShowResizeImageConfirmation? = null,
    val showEditImagesBottomSheet: Boolean = false,
    val showUnsavedChangesDialog: Boolean = false,
    /** The body to show in the editor (an edited message's). */
    val message: OneShot<String> = OneShot.empty(),
    val editCommentData: OneShot<EditCommentData> = OneShot.empty(),
    val editCommentCancelled: OneShot<Unit> = OneShot.empty(),
    /** The eid of the message just sent. */
    val sendingSucceed: OneShot<String> = OneShot.empty(),
    val sendError: OneShot<Throwable> = OneShot.empty(),
    val error: OneShot<Throwable> = OneShot.empty(),
    val uploadAttachmentFailed: OneShot<Unit> = OneShot.empty(),
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
) {
    /** The link preview of the body, if any. */
    val embedUrl: AttachmentUiModel.Url?
        get() = embedUrls.firstOrNull()

    val attachments: List<ComposeAttachmentUiModel>
        get() = images + videos + files + gifs

    val hasImageAttachment: Boolean
        get() = images.isNotEmpty()

    val hasVideoAttachment: Boolean
        get() = videos.isNotEmpty()

    /** The link preview has no picture of its own: a placeholder picture stands in for it. */
    val showEmbedPlaceholder: Boolean
        get() = embedUrl?.thumbnailUrl?.isEmpty() == true

    /** Users match the mention being typed: they are listed in place of the composer's footer. */
    val isShowUserSuggestions: Boolean
        get() = userSuggestions?.suggestions?.isNotEmpty() == true

    val isShowFooterLayout: Boolean
        get() = !isShowUserSuggestions

    enum class Status {
        CAN_SEND,
        CAN_NOT_SEND,
        SENDING,
    }

    /** The body and mentions of the comment opened for editing. */
    data class EditCommentData(val body: String, val mentions: List<MentionModel>)
}
