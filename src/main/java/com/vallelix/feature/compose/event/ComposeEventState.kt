package com.vallelix.feature.compose.event

import com.vallelix.feature.compose.coverimage.CoverImage
import com.vallelix.feature.compose.message.RecipientUiModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.OneShot
import java.time.LocalDateTime

/**
 * The event composer (EventComposerScreen): the event as composed ([eventModel]), its recipients,
 * the cover image being picked, cropped and uploaded, and the composer's one-time events.
 */
data class ComposeEventState(
    val status: Status = Status.CANNOT_CREATE,
    val eventModel: Event? = null,
    val recipients: List<RecipientUiModel> = emptyList(),
    val profileAvatarUrl: String? = null,
    val isEditing: Boolean = false,
    val showUnsavedChangesDialog: Boolean = false,
    /** The cover image picked or captured (shown before the event's own header image). */
    val coverImage: CoverImage? = null,
    val defaultCoverImageUrl: String? = null,
    val isUploadCoverImageInProgress: Boolean = false,
    /** A picked image whose resolution is to be checked (its URI). */
    val checkCoverImageResolution: OneShot<String> = OneShot.empty(),
    /** An image to crop before it becomes the cover. */
    val cropImage: OneShot<CoverImage> = OneShot.empty(),
    /** The file EID of the uploaded cover image. */
    val coverImageEid: OneShot<String> = OneShot.empty(),
    val sendingSucceed: OneShot<Unit> = OneShot.empty(),
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
    val error: OneShot<Throwable> = OneShot.empty(),
) {
    /** The event as composed so far. */
    data class Event(
        val title: String = "",
        val body: String? = null,
        val location: String = "",
        val startDate: LocalDateTime,
        val endDate: LocalDateTime,
        val isAllDay: Boolean = false,
        val isCommentable: Boolean = true,
        val isReactable: Boolean = true,
        val headerBackgroundUrl: String? = null,
        val coverImageEid: String? = null,
    )

    enum class Status {
        /** Something required is missing (title, recipients) or the end is before the start. */
        CANNOT_CREATE,
        CAN_CREATE,
        SENDING,
    }

    /** What the composer makes: a private event (invited users), a public event (a group), or an edit. */
    enum class ComposerEventType {
        PRIVATE_EVENT,
        PUBLIC_EVENT,
        EDIT_EVENT,
    }
}
