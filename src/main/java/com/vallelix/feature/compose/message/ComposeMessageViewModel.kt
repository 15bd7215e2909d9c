/*
 * Turns the composer screen's calls into actions posted through the CoViewModel base, which is
 * built on the injected interactor, and folds the results back into one ComposeState with
 * stateReducer. Most public methods only post an action. Image and file uploads go through the
 * uploads delegate, which posts with this same postAction, so its UploadsResults reach the same
 * reducer. Purely visual changes are UiChange actions that the reducer also accepts as results and
 * applies with withUiChange. The overloads that take a network eid serve the legacy markdown
 * composer: they drop that eid and keep the message type for its uploads.
 */
package com.vallelix.feature.compose.message

import com.giphy.sdk.core.models.Media
import com.vallelix.feature.compose.composerbar.ComposerBarState
import com.vallelix.feature.compose.composerbar.TextFormatItemType
import com.vallelix.feature.uploads.UploadsResult
import com.vallelix.feature.uploads.UploadsViewModelDelegate
import com.vallelix.module.data.model.domain.MentionModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.view.markdown.MarkdownEditText
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import javax.inject.Inject

/**
 * The message composers (comment composer, update composer, the legacy markdown composer): the
 * screen reports what the user types and picks, and sends; the state says what to show.
 */
class ComposeMessageViewModel @Inject constructor(
    interactor: ComposeMessageInteractor,
    private val uploadsViewModelDelegate: UploadsViewModelDelegate.Impl,
    private val sharedStorageUtils: SharedStorageUtils,
) : CoViewModel<Action, Result, ComposeState>(interactor),
    UploadsViewModelDelegate by uploadsViewModelDelegate {

    init {
        // Hands the delegate this view model's postAction, so upload actions run through the same
        // pipeline and their results (resize confirmations, failures) land in stateReducer.
        bindUploads(::postAction)
    }

    /** What a mention links to: the network's user path, followed by the user's eid. */
    val networkPath: String?
        get() = sharedStorageUtils.getNetworkEid()?.let { "networks/$it/users/" }

    /**
     * Starts hidden, with nothing attached and sending disabled (CAN_NOT_SEND).
     */
    override fun getDefaultState(): ComposeState = ComposeState()

    /**
     * Folds one result into the next state. Each case copies the state and changes only its own
     * fields, except SendingSucceeded, which rebuilds it. Results of no listed type, including
     * UploadsResults not named here, leave the state as it is.
     */
    override fun stateReducer(): (ComposeState, Result) -> ComposeState = { state, result ->
        when (result) {
            is ComposeMessageResult.Initialised -> state.copy(isShowUI = result.isShowUI, profileAvatarUrl = result.profileAvatarUrl)
            is ComposeMessageResult.DraftChanged -> state.withDraft(result.draft)
            is ComposeMessageResult.RecipientLoaded -> state.copy(recipient = result.recipient)
            is ComposeMessageResult.EditDataLoaded -> state.copy(
                message = OneShot(result.body),
                editCommentData = OneShot(result.data),
            )
            is ComposeMessageResult.UserSuggestionsLoaded -> state.copy(userSuggestions = result.suggestions)
            // Fires the cancel event and drops any open mention suggestions.
            ComposeMessageResult.EditCancelled -> state.copy(editCommentCancelled = OneShot(Unit), userSuggestions = null)
            // SENDING ends only with SendingFailed, which sets CAN_SEND, or with SendingSucceeded,
            // whose rebuilt state has the default CAN_NOT_SEND.
            ComposeMessageResult.SendingStarted -> state.copy(status = ComposeState.Status.SENDING)
            is ComposeMessageResult.SendingSucceeded -> ComposeState(
                isShowUI = state.isShowUI,
                profileAvatarUrl = state.profileAvatarUrl,
                recipient = state.recipient,
                sendingSucceed = OneShot(result.messageEid),
            )
            is ComposeMessageResult.SendingFailed -> state.copy(
                status = ComposeState.Status.CAN_SEND,
                sendError = OneShot(result.error),
                error = OneShot(result.error),
            )
            // Stays true until Navigate or CancelUnsavedChangesDialog sets it back to false.
            ComposeMessageResult.ShowUnsavedChangesDialog -> state.copy(showUnsavedChangesDialog = true)
            is ComposeMessageResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo), showUnsavedChangesDialog = false)
            is ComposeMessageResult.Error -> state.copy(error = OneShot(result.error))
            is UploadsResult.ConfirmImageResize -> state.copy(imageResizeConfirmation = result.confirmation)
            is UploadsResult.UploadFailed -> state.copy(uploadAttachmentFailed = OneShot(Unit))
            is ComposeMessageAction.UiChange -> state.withUiChange(result)
            else -> state
        }
    }

    /**
     * Splits the draft's attachments into the four lists by type, counting any attachment with a
     * giphyId as a GIF whatever its type, and derives the composer bar from them. Example: a draft
     * of three IMAGE attachments, one with a giphyId, plus one VIDEO gives two images, one gif and
     * one video. The video button turns off because a video is attached, and the image buttons
     * stay on because 2 < MAX_IMAGES. Attachments of another type without a giphyId fall into no
     * list. The edit-images sheet closes once no image is left.
     */
    private fun ComposeState.withDraft(draft: ComposeDraft): ComposeState {
        val byType = draft.attachments.groupBy {
            when {
                it.giphyId != null -> GIF
                else -> it.type
            }
        }
        val images = byType[ComposeAttachmentUiModel.AttachmentType.IMAGE].orEmpty()
        val videos = byType[ComposeAttachmentUiModel.AttachmentType.VIDEO].orEmpty()
        return copy(
            images = images,
            videos = videos,
            files = byType[ComposeAttachmentUiModel.AttachmentType.FILE].orEmpty(),
            gifs = byType[GIF].orEmpty(),
            embedUrls = listOfNotNull(draft.embedUrl),
            status = when {
                // A draft arriving while sending keeps SENDING, so its canSend cannot switch the
                // status back mid-send.
                status == ComposeState.Status.SENDING -> status
                draft.canSend -> ComposeState.Status.CAN_SEND
                else -> ComposeState.Status.CAN_NOT_SEND
            },
            composerBarState = composerBarState.copy(
                isVideoButtonEnabled = videos.isEmpty(),
                isImageButtonsEnabled = images.size < MAX_IMAGES,
            ),
            showEditImagesBottomSheet = showEditImagesBottomSheet && images.isNotEmpty(),
        )
    }

    /**
     * Applies the visual changes that the reducer receives as UiChange results. TextStyleFocused
     * rebuilds the whole check map from the focused styles: each TextFormatItemType is checked
     * exactly when its textStyle is in the list. For example, [BOLD] checks BOLD and unchecks the
     * other four. SelectTextFormat, by contrast, changes only the one type it names.
     */
    private fun ComposeState.withUiChange(change: ComposeMessageAction.UiChange): ComposeState = when (change) {
        ComposeMessageAction.UiChange.ClearUserSuggestions -> copy(userSuggestions = null)
        is ComposeMessageAction.UiChange.ShowEditImages -> copy(showEditImagesBottomSheet = change.isShown)
        ComposeMessageAction.UiChange.CancelUnsavedChangesDialog -> copy(showUnsavedChangesDialog = false)
        is ComposeMessageAction.UiChange.ShowTextFormatter -> copy(composerBarState = composerBarState.copy(isTextFormatActive = change.isShown))
        is ComposeMessageAction.UiChange.SelectTextFormat -> copy(
            composerBarState = composerBarState.copy(
                textFormatCheckState = composerBarState.textFormatCheckState + (change.type to change.isChecked)
            )
        )
        is ComposeMessageAction.UiChange.TextStyleFocused -> copy(
            composerBarState = composerBarState.copy(
                textFormatCheckState = TextFormatItemType.entries.associateWith { it.textStyle in change.styles }
            )
        )
        // Drops the pending resize question once it is answered; uploadImages posts this before
        // uploading.
        ComposeMessageAction.UiChange.ResizeAnswered -> copy(imageResizeConfirmation = null)
    }

    /**
     * Starts composing [messageEid], a [type] message to [recipientEid] (the parent item of a
     * comment; [parentMessageEid]: the comment a reply answers), or editing it when [isEdit].
     */
    @Suppress("UNUSED_PARAMETER")
    fun init(
        messageEid: String,
        messageType: MessageModel.Type,
        recipientEid: String?,
        recipientType: RecipientModel.Type = RecipientModel.Type.GROUP,
        isEdit: Boolean = false,
        toEveryone: Boolean = false,
        showEveryoneAlert: Boolean = false,
        parentMessageEid: String? = null,
        isNewComposer: Boolean = false,
        onlySurepublish: Boolean = false,
    ) {
        // The recipient type defaults to GROUP; the legacy init below picks NETWORK when the
        // recipient is the network.
        postAction(ComposeMessageAction.Init(messageEid, messageType, recipientEid, recipientType, isEdit, toEveryone, parentMessageEid))
    }

    /**
     * Reports the current body; mentions stay null unless the caller passes them.
     */
    fun bodyChanged(
        messageEid: String,
        body: String,
        type: MessageModel.Type,
        toEveryone: Boolean = false,
        mentions: List<MentionModel>? = null,
    ) {
        postAction(ComposeMessageAction.BodyChanged(messageEid, body, type, toEveryone, mentions))
    }

    fun checkMentions(messageEid: String, text: CharSequence?, start: Int, count: Int) {
        // A null text is posted as an empty string; start and count pass unchanged.
        postAction(ComposeMessageAction.CheckMentions(messageEid, text?.toString().orEmpty(), start, count))
    }

    fun clearUserSuggestions() = postAction(ComposeMessageAction.UiChange.ClearUserSuggestions)

    fun setGroupRecipient(messageEid: String, groupEid: String, type: MessageModel.Type) {
        // The recipient is always posted as a GROUP, whatever the eid names.
        postAction(ComposeMessageAction.SetRecipient(messageEid, groupEid, RecipientModel.Type.GROUP))
    }

    fun giphySelected(messageEid: String, media: Media, type: MessageModel.Type) {
        postAction(ComposeMessageAction.GiphySelected(messageEid, media))
    }

    fun deleteAttachment(messageEid: String, attachment: ComposeAttachmentUiModel) {
        postAction(ComposeMessageAction.DeleteAttachment(messageEid, attachment))
    }

    fun deleteUrlMeta(messageEid: String, embedUrl: AttachmentUiModel.Url) {
        postAction(ComposeMessageAction.DeleteUrlMeta(messageEid, embedUrl))
    }

    fun editImages() = postAction(ComposeMessageAction.UiChange.ShowEditImages(true))

    fun dismissEditImages() = postAction(ComposeMessageAction.UiChange.ShowEditImages(false))

    fun playVideoClick(messageEid: String, type: MessageModel.Type, video: ComposeAttachmentUiModel) {
        postAction(ComposeMessageAction.OpenVideo(video))
    }

    fun imageClicked(messageEid: String, type: MessageModel.Type, image: ComposeAttachmentUiModel) {
        postAction(ComposeMessageAction.OpenImage(messageEid, type, image))
    }

    /** Sends the message ([text]: its body, else the last one reported). */
    fun sendMessage(
        messageEid: String,
        text: String?,
        isEdit: Boolean,
        toEveryone: Boolean,
        mentions: List<MentionModel>? = null,
    ) {
        postAction(ComposeMessageAction.SendMessage(messageEid, text, isEdit, toEveryone, mentions))
    }

    fun cancelEditComment(messageEid: String) = postAction(ComposeMessageAction.CancelEdit(messageEid))

    /** The edited comment's body is in the field now. */
    @Suppress("UNUSED_PARAMETER")
    fun editCommentConsumed(messageEid: String, type: MessageModel.Type, recipientType: RecipientModel.Type, editingCommentEid: String?) {
        postAction(ComposeMessageAction.EditConsumed(messageEid))
    }

    /** Back: leaves at once, or asks first when something was written or attached. */
    @Suppress("UNUSED_PARAMETER")
    fun backClick(messageEid: String, status: ComposeState.Status) = postAction(ComposeMessageAction.BackClick(messageEid))

    /**
     * Confirming the dialog posts the same DiscardChanges action as discardChanges.
     */
    @Suppress("UNUSED_PARAMETER")
    fun confirmUnsavedChangesDialog(messageEid: String, type: MessageModel.Type) = postAction(ComposeMessageAction.DiscardChanges(messageEid))

    fun cancelUnsavedChangesDialog() = postAction(ComposeMessageAction.UiChange.CancelUnsavedChangesDialog)

    fun discardChanges(messageEid: String) = postAction(ComposeMessageAction.DiscardChanges(messageEid))

    fun expandTextFormatter() = postAction(ComposeMessageAction.UiChange.ShowTextFormatter(true))

    fun dismissTextFormatter() = postAction(ComposeMessageAction.UiChange.ShowTextFormatter(false))

    fun selectTextFormat(type: TextFormatItemType, isChecked: Boolean) =
        postAction(ComposeMessageAction.UiChange.SelectTextFormat(type, isChecked))

    fun onTextStyleFocused(types: List<MarkdownEditText.TextStyle>) = postAction(ComposeMessageAction.UiChange.TextStyleFocused(types))

    /**
     * A non-null shouldResize is the answer to a resize question, so the pending confirmation is
     * cleared before the delegate uploads. With null, any confirmation stays as it is.
     */
    override fun uploadImages(messageEid: String, imageUris: List<String>, messageType: MessageModel.Type, shouldResize: Boolean?) {
        if (shouldResize != null) postAction(ComposeMessageAction.UiChange.ResizeAnswered)
        uploadsViewModelDelegate.uploadImages(messageEid, imageUris, messageType, shouldResize)
    }

    // The legacy markdown composer (MarkDownComposerActivity) names the network ([networkEid]) in
    // its calls; the network is the active one, so these pass the calls on without it.

    /** The type of the message the legacy composer composes, for its uploads. */
    private var legacyMessageType = MessageModel.Type.UPDATE

    /**
     * Starts composing [messageEid] to [recipientEid] (the network itself when it is [networkEid]
     * and no [recipientType] is given); [toEveryone] while no group was picked.
     */
    fun init(
        networkEid: String,
        messageEid: String,
        messageType: MessageModel.Type,
        recipientEid: String?,
        recipientType: RecipientModel.Type?,
        parentMessageEid: String?,
        isEdit: Boolean,
        toEveryone: Boolean,
        showEveryoneAlert: Boolean,
    ) {
        // Kept for uploadFile, which has no message-type parameter of its own; until this init
        // runs it is UPDATE.
        legacyMessageType = messageType
        // An explicit recipientType wins; otherwise the network itself is the recipient only when
        // the eids match. Example: networkEid n1 with recipientEid n1 and no type gives NETWORK,
        // while recipientEid g7 or null gives GROUP.
        val type = recipientType ?: if (recipientEid == networkEid) RecipientModel.Type.NETWORK else RecipientModel.Type.GROUP
        init(messageEid, messageType, recipientEid, type, isEdit, toEveryone, showEveryoneAlert, parentMessageEid)
    }

    /**
     * Drops networkEid; body.toString() passes the plain text only, without any spans the body
     * carries.
     */
    @Suppress("UNUSED_PARAMETER")
    fun bodyChanged(networkEid: String, messageEid: String, body: CharSequence, type: MessageModel.Type, toEveryone: Boolean) =
        bodyChanged(messageEid, body.toString(), type, toEveryone)

    @Suppress("UNUSED_PARAMETER")
    fun checkMentions(networkEid: String, messageEid: String, text: CharSequence?, start: Int, count: Int) =
        checkMentions(messageEid, text, start, count)

    @Suppress("UNUSED_PARAMETER")
    fun sendMessage(networkEid: String, messageEid: String, text: String?, isEdit: Boolean, toEveryone: Boolean) =
        sendMessage(messageEid, text, isEdit, toEveryone)

    /** The group [recipientEid] picked as the recipient; its name is loaded with it. */
    @Suppress("UNUSED_PARAMETER")
    fun setRecipient(
        networkEid: String,
        messageEid: String,
        type: MessageModel.Type,
        recipientEid: String,
        recipientType: RecipientModel.Type,
        recipientName: String?,
        toEveryone: Boolean,
    ) = postAction(ComposeMessageAction.SetRecipient(messageEid, recipientEid, recipientType))

    /** Uploads the picked [fileUri] as an attachment: an "image", a "video" or another file. */
    @Suppress("UNUSED_PARAMETER")
    fun uploadFile(fileUri: String, networkEid: String, messageEid: String, uploadType: String) {
        // Only uploadType "image" goes through this class's uploadImages, as a one-image list. Any
        // other type, including "video", goes to the delegate's uploadFile with the type string as
        // given.
        if (uploadType == UPLOAD_TYPE_IMAGE) {
            uploadImages(messageEid, listOf(fileUri), legacyMessageType)
        } else {
            // With a MessageModel.Type last, this call resolves to the delegate's uploadFile and
            // not to this four-String overload.
            uploadFile(messageEid, fileUri, uploadType, legacyMessageType)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun deleteAttachment(networkEid: String, messageEid: String, attachment: ComposeAttachmentUiModel) =
        deleteAttachment(messageEid, attachment)

    @Suppress("UNUSED_PARAMETER")
    fun deleteUrlMeta(networkEid: String, messageEid: String, embedUrl: AttachmentUiModel.Url) = deleteUrlMeta(messageEid, embedUrl)

    private companion object {
        const val UPLOAD_TYPE_IMAGE = "image"

        /** GIFs are images of their own row. */
        val GIF: Any = "gif"
        // The image buttons turn off once 10 images are attached, because images.size < 10 then
        // fails.
        const val MAX_IMAGES = 10

        // Maps each format item to the editor's text style for TextStyleFocused. The when is
        // exhaustive, so a new TextFormatItemType fails to compile until it is mapped here.
        val TextFormatItemType.textStyle: MarkdownEditText.TextStyle
            get() = when (this) {
                TextFormatItemType.BOLD -> MarkdownEditText.TextStyle.BOLD
                TextFormatItemType.ITALIC -> MarkdownEditText.TextStyle.ITALIC
                TextFormatItemType.STRIKETHROUGH -> MarkdownEditText.TextStyle.STRIKE
                TextFormatItemType.UNORDERED_LIST -> MarkdownEditText.TextStyle.UNORDERED_LIST
                TextFormatItemType.ORDERED_LIST -> MarkdownEditText.TextStyle.ORDERED_LIST
            }
    }
}
