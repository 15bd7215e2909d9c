/*
 * Holds the news composer's state. It turns the screen's calls into actions for
 * ComposeNewsInteractor and reduces the interactor's results into ComposeNewsState. Every result
 * passes through stateReducer, which applies the matching reducer, recomputes the send status from
 * the content, and keeps the newest state in [current] so onSendClicked can build the post from
 * it. A few values live in fields outside the state and are read by later calls and results: the
 * eid given to init, whether anything was changed, and the captured and cropped cover files.
 * Uploads go to UploadsViewModelDelegate, which is bound to postAction at construction so its
 * actions reach the same interactor.
 */
package com.vallelix.feature.compose.news

import android.net.Uri
import com.vallelix.feature.compose.coverimage.CoverImage
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.feature.header.UploadCoverImageAction
import com.vallelix.feature.header.UploadCoverImageResults
import com.vallelix.feature.uploads.UploadsResult
import com.vallelix.feature.uploads.UploadsViewModelDelegate
import com.vallelix.module.data.model.domain.LocalAttachment
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateToVideoPlayer
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The news composer (NewsComposerScreen): a new news item, or an existing one to edit, with its
 * title, body, cover image, attachments, publication date and toggles; it can be sent once it has a
 * title and a body and nothing is still uploading.
 */
class ComposeNewsViewModel(
    interactor: ComposeNewsInteractor,
    private val uploadsViewModelDelegate: UploadsViewModelDelegate.Impl,
) : CoViewModel<Action, Result, ComposeNewsState>(interactor),
    UploadsViewModelDelegate by uploadsViewModelDelegate {

    /**
     * Gives the uploads delegate this view model's postAction. The upload actions it creates then
     * reach the same interactor stream, and their results come back through stateReducer.
     */
    init {
        bindUploads(::postAction)
    }

    /**
     * Set by init and read by loadNews and onSendClicked. It stays null until init is called, and
     * until then loadNews posts nothing.
     */
    private var messageEid: String? = null
    /**
     * The last state produced by stateReducer, starting as the default state. onSendClicked reads
     * it because it builds the post outside the reducer.
     */
    private var current: ComposeNewsState = getDefaultState()

    /** The user changed something since the composer opened (or since the news was loaded). */
    private var hasChanges = false

    /** The file the camera writes the cover into, and the cropped cover being uploaded. */
    private var capturedCoverFile: File? = null
    /**
     * Recorded when cropping is done, so the upload's success can show the local cropped image
     * instead of the returned URL.
     */
    private var croppedCoverUri: String? = null

    /**
     * Starts with an empty News rather than null, so edits and statusOf have a news to work on
     * from the first keystroke.
     */
    override fun getDefaultState(): ComposeNewsState = ComposeNewsState(news = ComposeNewsState.News())

    /**
     * User edits set hasChanges, then the matching reducer runs. statusOf then recomputes status
     * from the new content, overriding what the reducer set, and the result is kept in current.
     * For example, PostSucceeded sets CAN_NOT_SEND, but with a title and body present and nothing
     * uploading, statusOf turns it into CAN_SEND.
     */
    override fun stateReducer(): (ComposeNewsState, Result) -> ComposeNewsState = { state, result ->
        if (result is ComposeNewsChange && result.isUserChange()) hasChanges = true
        reduce(state, result).let { it.copy(status = statusOf(it)) }.also { current = it }
    }

    /**
     * Navigation, dialog and sheet events do not count as changes. Every other composer edit does,
     * including DeleteAttachment and CoverImageEidSaved.
     */
    private fun ComposeNewsChange.isUserChange(): Boolean = when (this) {
        is ComposeNewsChange.ShowEditImages,
        is ComposeNewsChange.PlayVideo,
        ComposeNewsChange.ResizeAnswered,
        ComposeNewsChange.Back,
        ComposeNewsChange.CancelUnsavedChangesDialog,
        ComposeNewsChange.DiscardChanges -> false
        else -> true
    }

    /**
     * Dispatches on the kind of result; any other kind leaves the state as it is.
     */
    private fun reduce(state: ComposeNewsState, result: Result): ComposeNewsState = when (result) {
        is ComposeNewsChange -> reduceChange(state, result)
        is ComposeNewsResult -> reduceResult(state, result)
        is UploadsResult -> reduceUpload(state, result)
        is UploadCoverImageResults -> reduceCoverImage(state, result)
        else -> state
    }

    private fun reduceChange(state: ComposeNewsState, change: ComposeNewsChange): ComposeNewsState {
        // Falls back to an empty News, so an edit still applies when the state has none.
        val news = state.news ?: ComposeNewsState.News()
        // The commentable and reactable toggles rebuild the restriction from the toggled flag and
        // the other flag as read from the current state. For example, NOT_COMMENTABLE with
        // commentable switched on keeps reactable true and becomes OPEN. The edit images sheet
        // opens only when there are images.
        return when (change) {
            is ComposeNewsChange.TitleChanged -> state.copy(news = news.copy(title = change.title))
            is ComposeNewsChange.BodyChanged -> state.copy(news = news.copy(body = change.body))
            is ComposeNewsChange.ScheduledToggled -> state.copy(isScheduled = change.isScheduled)
            is ComposeNewsChange.PublishDateSelected -> state.copy(news = news.copy(publishAt = change.publishAt))
            is ComposeNewsChange.AcknowledgeableToggled -> state.copy(news = news.copy(isAcknowledgeable = change.isAcknowledgeable))
            is ComposeNewsChange.CommentableToggled ->
                state.copy(news = news.copy(restrictionState = restrictionOf(change.isCommentable, news.restrictionState.isReactable())))
            is ComposeNewsChange.ReactableToggled ->
                state.copy(news = news.copy(restrictionState = restrictionOf(news.restrictionState.isCommentable(), change.isReactable)))
            is ComposeNewsChange.LoseFormattingAcknowledged -> state.copy(news = news.copy(loseFormattingAcknowledged = change.isAcknowledged))
            is ComposeNewsChange.CoverImageEidSaved -> state.copy(news = news.copy(coverImageEid = change.coverImageEid))
            is ComposeNewsChange.ShowEditImages -> state.copy(showEditImagesBottomSheet = change.isShown && state.images.isNotEmpty())
            is ComposeNewsChange.DeleteAttachment -> state.withoutAttachment(change.attachment.id)
            is ComposeNewsChange.PlayVideo ->
                state.copy(navigateTo = OneShot(NavigateToVideoPlayer(hls = null, url = change.video.fileUri, name = change.video.name)))
            // uploadImages posts this before handing the user's answer to the upload delegate, so
            // the question closes as soon as it is answered.
            ComposeNewsChange.ResizeAnswered -> state.copy(imageResizeConfirmation = null)
            // Leaving with changes asks first; without changes the composer just closes.
            ComposeNewsChange.Back -> when {
                // Back is ignored while the news is being sent.
                state.status == ComposeNewsState.Status.SENDING -> state
                hasChanges -> state.copy(showUnsavedChangesDialog = true)
                else -> state.copy(navigateTo = OneShot(CloseScreen))
            }
            ComposeNewsChange.CancelUnsavedChangesDialog -> state.copy(showUnsavedChangesDialog = false)
            // Discarding closes the screen and hides the dialog in one step.
            ComposeNewsChange.DiscardChanges -> state.copy(showUnsavedChangesDialog = false, navigateTo = OneShot(CloseScreen))
        }
    }

    private fun reduceResult(state: ComposeNewsState, result: ComposeNewsResult): ComposeNewsState = when (result) {
        is ComposeNewsResult.AuthorLoaded -> state.copy(profileAvatarUrl = result.avatarUrl)
        is ComposeNewsResult.NewsLoaded -> {
            // A freshly loaded news counts as unchanged. The reset sticks because stateReducer
            // only sets hasChanges for ComposeNewsChange results.
            hasChanges = false
            // Scheduling is switched on exactly when the loaded news has a publish date.
            state.copy(news = result.news, recipients = result.recipients, isScheduled = result.news.publishAt != null)
        }
        is ComposeNewsResult.RecipientLoaded -> state.copy(recipients = listOf(result.recipient))
        // SENDING lasts until PostSucceeded or PostFailed sets another status, because statusOf
        // keeps SENDING whenever the reduced state already has it.
        ComposeNewsResult.PostStarted -> state.copy(status = ComposeNewsState.Status.SENDING)
        is ComposeNewsResult.PostSucceeded -> {
            // After a successful send, leaving the screen no longer asks about unsaved changes.
            hasChanges = false
            state.copy(
                status = ComposeNewsState.Status.CAN_NOT_SEND,
                sendingSucceed = OneShot(ComposeNewsState.SendingSucceed(result.messageEid, result.hasVideo)),
            )
        }
        is ComposeNewsResult.PostFailed -> state.copy(status = ComposeNewsState.Status.CAN_NOT_SEND, error = OneShot(result.error))
        is ComposeNewsResult.Failed -> state.copy(error = OneShot(result.error))
    }

    /**
     * A resize question is stored for the screen to ask. A failed upload removes its attachment
     * when the id is known, and the failure one-shot is raised either way.
     */
    private fun reduceUpload(state: ComposeNewsState, result: UploadsResult): ComposeNewsState = when (result) {
        is UploadsResult.ConfirmImageResize -> state.copy(imageResizeConfirmation = result.confirmation)
        is UploadsResult.UploadStarted -> {
            // Adding an attachment counts as a change. It is set here directly because upload
            // results are not ComposeNewsChange.
            hasChanges = true
            // Each new attachment is appended to the list of its type. While any attachment
            // reports isUploadInProgress, statusOf gives CAN_NOT_SEND.
            when (result.attachment.type) {
                ComposeAttachmentUiModel.AttachmentType.IMAGE -> state.copy(images = state.images + result.attachment)
                ComposeAttachmentUiModel.AttachmentType.VIDEO -> state.copy(videos = state.videos + result.attachment)
                ComposeAttachmentUiModel.AttachmentType.FILE -> state.copy(files = state.files + result.attachment)
            }
        }
        is UploadsResult.UploadSucceeded -> {
            // The id is matched in all three lists, since the result does not say which list holds
            // it. The match gets the file eid that onSendClicked later sends, and it is no longer
            // in progress.
            val uploaded: (List<ComposeAttachmentUiModel>) -> List<ComposeAttachmentUiModel> = { list ->
                list.map { if (it.id == result.attachmentId) it.copy(fileEid = result.fileEid, isUploadInProgress = false) else it }
            }
            state.copy(images = uploaded(state.images), videos = uploaded(state.videos), files = uploaded(state.files))
        }
        is UploadsResult.UploadFailed ->
            (result.attachmentId?.let { state.withoutAttachment(it) } ?: state).copy(uploadAttachmentFailed = OneShot(Unit))
    }

    /**
     * Camera capture and cropping keep their files in fields rather than in the state. The
     * captured file is read on ImageCaptureDone and the cropped URI on UploadCoverImageSuccess.
     */
    private fun reduceCoverImage(state: ComposeNewsState, result: UploadCoverImageResults): ComposeNewsState = when (result) {
        is UploadCoverImageResults.CoverImageCaptureStarted -> state.also { capturedCoverFile = result.localAttachmentFile }
        // Without a recorded capture file, the capture result changes nothing. Otherwise the
        // file's URI is passed on for a resolution check.
        UploadCoverImageResults.ImageCaptureDone -> capturedCoverFile?.let { file ->
            state.copy(checkCoverImageResolution = OneShot(Uri.fromFile(file).toString()))
        } ?: state
        is UploadCoverImageResults.OpenImageCropper -> state.copy(cropImage = OneShot(CoverImage(result.uri)))
        is UploadCoverImageResults.OnImageCropDone -> state.also { croppedCoverUri = result.uri }
        // Success shows the cropped local image when one was recorded, else the returned URL, and
        // passes the file eid on as a one-shot. That eid reaches news.coverImageEid, which the
        // post sends, only through saveCoverImageEid.
        UploadCoverImageResults.UploadCoverImageInProgress -> state.copy(isUploadCoverImageInProgress = true)
        is UploadCoverImageResults.UploadCoverImageSuccess -> state.copy(
            isUploadCoverImageInProgress = false,
            coverImage = CoverImage(croppedCoverUri ?: result.url),
            coverImageEid = OneShot(result.fileEid),
        )
        is UploadCoverImageResults.UploadCoverImageError ->
            state.copy(isUploadCoverImageInProgress = false, error = OneShot(result.error))
        is UploadCoverImageResults.ImageResizeError -> state.copy(error = OneShot(result.error))
        // Deleting drops both the picked cover and the loaded news' header image; when there is no
        // news, news stays null.
        UploadCoverImageResults.DeleteCoverImage -> state.copy(coverImage = null, news = state.news?.copy(headerImage = null))
        // These results need no state change in this reducer.
        UploadCoverImageResults.ShowCoverImageMenu,
        UploadCoverImageResults.OpenCaptureImageAttachment,
        UploadCoverImageResults.OpenSelectImageAttachment -> state
    }

    /**
     * Removes the id from every list. The edit images sheet stays open only while images remain,
     * checked against the filtered local [images] rather than the property of the same name.
     */
    private fun ComposeNewsState.withoutAttachment(id: String): ComposeNewsState {
        val images = images.filterNot { it.id == id }
        return copy(
            images = images,
            videos = videos.filterNot { it.id == id },
            files = files.filterNot { it.id == id },
            showEditImagesBottomSheet = showEditImagesBottomSheet && images.isNotEmpty(),
        )
    }

    /**
     * Only NOT_COMMENTABLE and NO_INTERACTIONS forbid comments; any other state, such as OPEN or
     * NOT_REACTABLE, allows them.
     */
    private fun RestrictableModel.State.isCommentable() =
        this != RestrictableModel.State.NOT_COMMENTABLE && this != RestrictableModel.State.NO_INTERACTIONS

    /**
     * Only NOT_REACTABLE and NO_INTERACTIONS forbid reactions; any other state, such as OPEN or
     * NOT_COMMENTABLE, allows them.
     */
    private fun RestrictableModel.State.isReactable() =
        this != RestrictableModel.State.NOT_REACTABLE && this != RestrictableModel.State.NO_INTERACTIONS

    /**
     * Maps the two flags back to one state, the reverse of isCommentable and isReactable: both
     * true gives OPEN, only reactable gives NOT_COMMENTABLE, only commentable gives NOT_REACTABLE,
     * and neither gives NO_INTERACTIONS.
     */
    private fun restrictionOf(isCommentable: Boolean, isReactable: Boolean): RestrictableModel.State = when {
        isCommentable && isReactable -> RestrictableModel.State.OPEN
        isReactable -> RestrictableModel.State.NOT_COMMENTABLE
        isCommentable -> RestrictableModel.State.NOT_REACTABLE
        else -> RestrictableModel.State.NO_INTERACTIONS
    }

    /** News needs a title and a body, and all its attachments uploaded. */
    private fun statusOf(state: ComposeNewsState): ComposeNewsState.Status {
        val news = state.news
        return when {
            // Keeps SENDING as it is; only a reducer that sets another status ends it.
            state.status == ComposeNewsState.Status.SENDING -> ComposeNewsState.Status.SENDING
            // isBlank treats a title or body of only spaces as missing, which matches the trimming
            // in onSendClicked.
            news == null || news.title.isBlank() || news.body.isBlank() -> ComposeNewsState.Status.CAN_NOT_SEND
            (state.images + state.videos + state.files).any { it.isUploadInProgress } -> ComposeNewsState.Status.CAN_NOT_SEND
            else -> ComposeNewsState.Status.CAN_SEND
        }
    }

    /** Opens the composer for the news [messageEid] (a new one's eid, or the one to edit). */
    fun init(messageEid: String) {
        // Stored before posting Init, so a loadNews call made right after finds it.
        this.messageEid = messageEid
        postAction(ComposeNewsAction.Init(messageEid))
    }

    /** Loads the news given to [init] when it is edited. */
    fun loadNews(shouldEditMessage: Boolean) {
        // A local copy, so the null check holds for the mutable property.
        val eid = messageEid
        if (shouldEditMessage && eid != null) postAction(ComposeNewsAction.LoadNews(eid))
    }

    /** The group the news goes to ([enterNewsAsRestricted]: the one the composer was opened for). */
    @Suppress("UNUSED_PARAMETER")
    fun loadRecipient(groupEid: String, enterNewsAsRestricted: Boolean = false) {
        postAction(ComposeNewsAction.LoadRecipient(groupEid))
    }

    fun onTitleTextChanged(title: String) = postAction(ComposeNewsChange.TitleChanged(title))

    fun onBodyTextChanged(body: String) = postAction(ComposeNewsChange.BodyChanged(body))

    fun toggleScheduledPublication(isScheduled: Boolean) = postAction(ComposeNewsChange.ScheduledToggled(isScheduled))

    /**
     * The picked local time is read in the device's default zone. For example, 10:00 picked in a
     * UTC+2 zone becomes 10:00+02:00, which is 08:00 UTC.
     */
    fun publishDateSelected(dateTime: LocalDateTime) =
        postAction(ComposeNewsChange.PublishDateSelected(ZonedDateTime.of(dateTime, ZoneId.systemDefault())))

    fun isAcknowledgeableChanged(isAcknowledgeable: Boolean) = postAction(ComposeNewsChange.AcknowledgeableToggled(isAcknowledgeable))

    fun toggleCommentable(isCommentable: Boolean) = postAction(ComposeNewsChange.CommentableToggled(isCommentable))

    fun toggleReactable(isReactable: Boolean) = postAction(ComposeNewsChange.ReactableToggled(isReactable))

    fun setLoseFormattingAcknowledged(isAcknowledged: Boolean) = postAction(ComposeNewsChange.LoseFormattingAcknowledged(isAcknowledged))

    fun editImages() = postAction(ComposeNewsChange.ShowEditImages(true))

    fun dismissEditImages() = postAction(ComposeNewsChange.ShowEditImages(false))

    fun deleteAttachment(attachment: ComposeAttachmentUiModel) = postAction(ComposeNewsChange.DeleteAttachment(attachment))

    @Suppress("UNUSED_PARAMETER")
    fun playVideoClick(messageEid: String, messageType: MessageModel.Type, video: ComposeAttachmentUiModel) =
        postAction(ComposeNewsChange.PlayVideo(video))

    /** Back: leaves at once, or asks first when something was changed. */
    @Suppress("UNUSED_PARAMETER")
    fun backClick(messageEid: String, status: ComposeNewsState.Status) = postAction(ComposeNewsChange.Back)

    @Suppress("UNUSED_PARAMETER")
    fun confirmUnsavedChangesDialog(messageEid: String) = postAction(ComposeNewsChange.DiscardChanges)

    fun cancelUnsavedChangesDialog() = postAction(ComposeNewsChange.CancelUnsavedChangesDialog)

    override fun uploadImages(messageEid: String, imageUris: List<String>, messageType: MessageModel.Type, shouldResize: Boolean?) {
        // A non-null shouldResize is the user's answer to the resize question, so the question is
        // cleared. A null value is a first upload, which may still raise the question.
        if (shouldResize != null) postAction(ComposeNewsChange.ResizeAnswered)
        uploadsViewModelDelegate.uploadImages(messageEid, imageUris, messageType, shouldResize)
    }

    /** An image was picked from the gallery as the cover. */
    fun coverImageSelected(uri: String) = postAction(UploadCoverImageAction.CheckCoverImageResolution(uri))

    /** The camera is about to write the cover into [file]. */
    fun coverImageCaptureStarted(file: File?) {
        // A null file starts nothing.
        file?.let { postAction(UploadCoverImageAction.ImageCaptureStarted(it)) }
    }

    /** The camera wrote the cover into the file given to [coverImageCaptureStarted]. */
    fun coverImageCaptured() = postAction(UploadCoverImageAction.ImageCaptureDone)

    fun checkCoverImageResolution(uri: String) = postAction(UploadCoverImageAction.CheckCoverImageResolution(uri))

    /** The cropper wrote the cover into [croppedImageUri]: it is uploaded as a file of type [targetMedia]. */
    fun coverImageCropped(croppedImageUri: String, targetMedia: String) {
        // Posted first, so the cropped URI can be recorded before the upload's success result is
        // reduced.
        postAction(UploadCoverImageAction.ImageCropDone(croppedImageUri))
        // If no attachment can be made from the URI, the failure is dropped and no upload starts.
        runCatching { LocalAttachment.fromUri(croppedImageUri) }.onSuccess { attachment ->
            postAction(UploadCoverImageAction.UploadCoverImage(attachment, targetMedia))
        }
    }

    /** The picked cover is dropped, and with it the news' own header image. */
    fun deleteCoverImageConfirmed() = postAction(UploadCoverImageAction.DeleteCoverImage)

    /** The uploaded cover [coverImageEid] (null: none) is the news' cover. */
    @Suppress("UNUSED_PARAMETER")
    fun saveCoverImageEid(coverImageEid: String?, messageEid: String) = postAction(ComposeNewsChange.CoverImageEidSaved(coverImageEid))

    /** Sends the news as composed ([shouldEditMessage]: changes the news given to [init]); nothing happens while it cannot be sent. */
    fun onSendClicked(shouldEditMessage: Boolean) {
        // Reads the last reduced state rather than a state passed in.
        val state = current
        val news = state.news ?: return
        // Any status other than CAN_SEND, including SENDING, ignores the tap, so a second tap
        // during a send posts nothing.
        if (state.status != ComposeNewsState.Status.CAN_SEND) return
        // newsEid is given only when editing, so null saves a new news item. Only the first
        // recipient is sent, and title and body are trimmed. Attachments without a file eid are
        // left out. The publish date is sent only while scheduling is on, so a date picked and
        // then unscheduled is dropped. hasVideo is true when any video is attached.
        postAction(
            ComposeNewsAction.Post(
                newsEid = messageEid.takeIf { shouldEditMessage },
                recipientEid = state.recipients.firstOrNull()?.eid,
                title = news.title.trim(),
                body = news.body.trim(),
                coverImageEid = news.coverImageEid,
                fileEids = (state.images + state.videos + state.files).mapNotNull { it.fileEid },
                publishAt = news.publishAt.takeIf { state.isScheduled },
                isAcknowledgeable = news.isAcknowledgeable,
                isCommentable = news.restrictionState.isCommentable(),
                isReactable = news.restrictionState.isReactable(),
                hasVideo = state.videos.isNotEmpty(),
            ),
        )
    }
}
