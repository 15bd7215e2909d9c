package com.vallelix.feature.compose.event

import android.net.Uri
import com.vallelix.controller.adapter.delegates.renderers.events.EventDateTimeRenderer
import com.vallelix.feature.compose.coverimage.CoverImage
import com.vallelix.feature.header.UploadCoverImageAction
import com.vallelix.feature.header.UploadCoverImageResults
import com.vallelix.module.data.model.domain.LocalAttachment
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import java.io.File
import java.time.LocalDateTime

/**
 * The event composer (EventComposerScreen): a new public (group) or private (invited users) event,
 * or an existing one to edit, with its title, description, dates, location, cover image and
 * toggles; it can be created once it has a title and recipients and does not end before it starts.
 */
class ComposeEventViewModel(
    interactor: ComposeEventInteractor,
) : CoViewModel<Action, Result, ComposeEventState>(interactor) {

    private var eventEid: String? = null
    private var current: ComposeEventState = getDefaultState()

    /** The user changed something since the composer opened (or since the event was loaded). */
    private var hasChanges = false

    /** The user picked a date or changed all-day (an edited event keeps its dates otherwise). */
    private var areDatesChanged = false

    /** The file the camera writes the cover into, and the cropped cover being uploaded. */
    private var capturedCoverFile: File? = null
    private var croppedCoverUri: String? = null

    override fun getDefaultState(): ComposeEventState {
        val now = LocalDateTime.now().withSecond(0).withNano(0)
        return ComposeEventState(eventModel = ComposeEventState.Event(startDate = now, endDate = now))
    }

    override fun stateReducer(): (ComposeEventState, Result) -> ComposeEventState = { state, result ->
        reduce(state, result).let { it.copy(status = statusOf(it)) }.also { current = it }
    }

    private fun reduce(state: ComposeEventState, result: Result): ComposeEventState = when (result) {
        is ComposeEventChange -> reduceChange(state, result)
        is ComposeEventResult -> reduceResult(state, result)
        is UploadCoverImageResults -> reduceCoverImage(state, result)
        else -> state
    }

    private fun reduceChange(state: ComposeEventState, change: ComposeEventChange): ComposeEventState {
        val event = state.eventModel ?: getDefaultState().eventModel!!
        return when (change) {
            is ComposeEventChange.TitleChanged -> state.changed(event.copy(title = change.title))
            is ComposeEventChange.BodyChanged -> state.changed(event.copy(body = change.body))
            is ComposeEventChange.LocationChanged -> state.changed(event.copy(location = change.location))
            is ComposeEventChange.StartDateSelected -> state.changed(event.copy(startDate = change.date))
            is ComposeEventChange.EndDateSelected -> state.changed(event.copy(endDate = change.date))
            is ComposeEventChange.AllDayToggled -> state.changed(event.copy(isAllDay = change.isAllDay))
            is ComposeEventChange.CommentableToggled -> state.changed(event.copy(isCommentable = change.isCommentable))
            is ComposeEventChange.ReactableToggled -> state.changed(event.copy(isReactable = change.isReactable))
            is ComposeEventChange.CoverImageEidSaved -> state.changed(event.copy(coverImageEid = change.coverImageEid))
            // Leaving with changes asks first; without changes the composer just closes.
            ComposeEventChange.Back -> when {
                state.status == ComposeEventState.Status.SENDING -> state
                hasChanges -> state.copy(showUnsavedChangesDialog = true)
                else -> state.copy(navigateTo = OneShot(CloseScreen))
            }
            ComposeEventChange.CancelUnsavedChangesDialog -> state.copy(showUnsavedChangesDialog = false)
            ComposeEventChange.DiscardChanges -> state.copy(showUnsavedChangesDialog = false, navigateTo = OneShot(CloseScreen))
        }
    }

    private fun ComposeEventState.changed(event: ComposeEventState.Event): ComposeEventState {
        hasChanges = true
        return copy(eventModel = event)
    }

    private fun reduceResult(state: ComposeEventState, result: ComposeEventResult): ComposeEventState = when (result) {
        is ComposeEventResult.AuthorLoaded -> state.copy(profileAvatarUrl = result.avatarUrl, isEditing = result.isEditing)
        is ComposeEventResult.EventLoaded -> {
            hasChanges = false
            state.copy(eventModel = result.event, recipients = result.recipients)
        }
        is ComposeEventResult.RecipientsSelected -> state.copy(recipients = result.recipients)
        ComposeEventResult.PostStarted -> state.copy(status = ComposeEventState.Status.SENDING)
        ComposeEventResult.PostSucceeded -> {
            hasChanges = false
            state.copy(status = ComposeEventState.Status.CANNOT_CREATE, sendingSucceed = OneShot(Unit))
        }
        is ComposeEventResult.PostFailed -> state.copy(status = ComposeEventState.Status.CANNOT_CREATE, error = OneShot(result.error))
        is ComposeEventResult.Failed -> state.copy(error = OneShot(result.error))
    }

    private fun reduceCoverImage(state: ComposeEventState, result: UploadCoverImageResults): ComposeEventState = when (result) {
        is UploadCoverImageResults.CoverImageCaptureStarted -> state.also { capturedCoverFile = result.localAttachmentFile }
        UploadCoverImageResults.ImageCaptureDone -> capturedCoverFile?.let { file ->
            state.copy(checkCoverImageResolution = OneShot(Uri.fromFile(file).toString()))
        } ?: state
        is UploadCoverImageResults.OpenImageCropper -> state.copy(cropImage = OneShot(CoverImage(result.uri)))
        is UploadCoverImageResults.OnImageCropDone -> state.also { croppedCoverUri = result.uri }
        UploadCoverImageResults.UploadCoverImageInProgress -> state.copy(isUploadCoverImageInProgress = true)
        is UploadCoverImageResults.UploadCoverImageSuccess -> state.copy(
            isUploadCoverImageInProgress = false,
            coverImage = CoverImage(croppedCoverUri ?: result.url),
            coverImageEid = OneShot(result.fileEid),
        )
        is UploadCoverImageResults.UploadCoverImageError ->
            state.copy(isUploadCoverImageInProgress = false, error = OneShot(result.error))
        is UploadCoverImageResults.ImageResizeError -> state.copy(error = OneShot(result.error))
        UploadCoverImageResults.DeleteCoverImage ->
            state.copy(coverImage = null, eventModel = state.eventModel?.copy(headerBackgroundUrl = null))
        UploadCoverImageResults.ShowCoverImageMenu,
        UploadCoverImageResults.OpenCaptureImageAttachment,
        UploadCoverImageResults.OpenSelectImageAttachment -> state
    }

    /**
     * An event needs a title and, when new, recipients; it may not end before it starts (an
     * all-day event: not on an earlier day).
     */
    private fun statusOf(state: ComposeEventState): ComposeEventState.Status {
        val event = state.eventModel
        return when {
            state.status == ComposeEventState.Status.SENDING -> ComposeEventState.Status.SENDING
            event == null || event.title.isBlank() -> ComposeEventState.Status.CANNOT_CREATE
            !state.isEditing && state.recipients.isEmpty() -> ComposeEventState.Status.CANNOT_CREATE
            event.isAllDay && event.endDate.toLocalDate().isBefore(event.startDate.toLocalDate()) -> ComposeEventState.Status.CANNOT_CREATE
            !event.isAllDay && event.endDate.isBefore(event.startDate) -> ComposeEventState.Status.CANNOT_CREATE
            else -> ComposeEventState.Status.CAN_CREATE
        }
    }

    /** Opens the composer for a new event ([editEventId] null) or for editing that event. */
    fun init(editEventId: String?) {
        eventEid = editEventId
        postAction(ComposeEventAction.Init(editEventId))
    }

    /** The group a public event goes to. */
    fun selectRecipient(groupEid: String) = postAction(ComposeEventAction.SelectGroup(groupEid))

    /** The users invited to a private event: at first the signed-in user, then those picked ([userEids]). */
    fun getUserRecipient(userEids: List<String>? = null) = postAction(ComposeEventAction.SelectUsers(userEids))

    fun saveEventTitle(title: String) = postAction(ComposeEventChange.TitleChanged(title))

    fun saveEventBody(body: String) = postAction(ComposeEventChange.BodyChanged(body))

    fun saveEventLocation(location: String) = postAction(ComposeEventChange.LocationChanged(location))

    fun setAllDay(isAllDay: Boolean) {
        areDatesChanged = true
        postAction(ComposeEventChange.AllDayToggled(isAllDay))
    }

    fun toggleCommentable(isCommentable: Boolean) = postAction(ComposeEventChange.CommentableToggled(isCommentable))

    fun toggleReactable(isReactable: Boolean) = postAction(ComposeEventChange.ReactableToggled(isReactable))

    /** The start or the end ([type]) of the event was picked. */
    fun onDateTimeSelected(dateTime: LocalDateTime, type: EventDateTimeRenderer.EventDateTimeType) {
        areDatesChanged = true
        when (type) {
            EventDateTimeRenderer.EventDateTimeType.START_DATE -> postAction(ComposeEventChange.StartDateSelected(dateTime))
            EventDateTimeRenderer.EventDateTimeType.END_DATE -> postAction(ComposeEventChange.EndDateSelected(dateTime))
        }
    }

    /** Back: leaves at once, or asks first when something was changed. */
    @Suppress("UNUSED_PARAMETER")
    fun backClick(status: ComposeEventState.Status) = postAction(ComposeEventChange.Back)

    fun cancelUnsavedChangesDialog() = postAction(ComposeEventChange.CancelUnsavedChangesDialog)

    fun confirmUnsavedChangesDialog() = postAction(ComposeEventChange.DiscardChanges)

    /** An image was picked from the gallery as the cover. */
    fun coverImageSelected(uri: String) = postAction(UploadCoverImageAction.CheckCoverImageResolution(uri))

    /** The camera is about to write the cover into [file]. */
    fun coverImageCaptureStarted(file: File?) {
        file?.let { postAction(UploadCoverImageAction.ImageCaptureStarted(it)) }
    }

    /** The camera wrote the cover into the file given to [coverImageCaptureStarted]. */
    fun coverImageCaptured() = postAction(UploadCoverImageAction.ImageCaptureDone)

    fun checkCoverImageResolution(uri: String) = postAction(UploadCoverImageAction.CheckCoverImageResolution(uri))

    /** The cropper wrote the cover into [croppedImageUri]: it is uploaded as a file of type [targetMedia]. */
    fun coverImageCropped(croppedImageUri: String, targetMedia: String) {
        postAction(UploadCoverImageAction.ImageCropDone(croppedImageUri))
        runCatching { LocalAttachment.fromUri(croppedImageUri) }.onSuccess { attachment ->
            postAction(UploadCoverImageAction.UploadCoverImage(attachment, targetMedia))
        }
    }

    /** The picked cover is dropped, and with it the event's own header image. */
    fun deleteCoverImageConfirmed() = postAction(UploadCoverImageAction.DeleteCoverImage)

    /** The uploaded cover [coverImageEid] (null: none) is the event's cover. */
    fun saveCoverImageEid(coverImageEid: String?) = postAction(ComposeEventChange.CoverImageEidSaved(coverImageEid))

    /** Creates (or changes) the event as composed; nothing happens while it cannot be created. */
    fun onSendClicked() {
        val state = current
        val event = state.eventModel ?: return
        if (state.status != ComposeEventState.Status.CAN_CREATE) return
        val sendDates = eventEid == null || areDatesChanged
        postAction(
            ComposeEventAction.Post(
                eventEid = eventEid,
                recipientEids = state.recipients.map { it.eid },
                isPrivate = state.recipients.any { it.type == RecipientModel.Type.USER },
                title = event.title.trim(),
                body = event.body?.trim(),
                location = event.location.trim(),
                startDate = event.startDate.takeIf { sendDates },
                endDate = event.endDate.takeIf { sendDates },
                isAllDay = event.isAllDay.takeIf { sendDates },
                coverImageEid = event.coverImageEid,
                isCommentable = event.isCommentable,
                isReactable = event.isReactable,
            ),
        )
    }
}
