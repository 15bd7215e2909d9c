/*
 * Renders the comment input shown under a parent item and drives a ComposeMessageViewModel draft
 * for it. CommentComposer keeps the draft's text, mention list and message id in Compose state. It
 * forwards every edit, attachment pick and send to the view model, and reacts to one-shot fields
 * of ComposeState such as send success, errors, navigation and loaded edit data. The private
 * composables below it only lay out that state and turn taps into UiAction values, which flow back
 * through onSendComment into handleUiAction. Each draft is registered with initNewComment under a
 * messageEid, and every later view model call passes that same id.
 */
package com.vallelix.feature.comment.composer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imeAnimationTarget
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.CompositionLocalProvider
import com.vallelix.composable.attachments.file.FileAttachmentsDefaults
import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.avatar.AvatarDefaults
import com.vallelix.composable.composer.ComposerBar
import com.vallelix.composable.composer.ComposerBarDefaults
import com.vallelix.composable.composer.attachments.ComposerAttachments
import com.vallelix.composable.composer.attachments.image.ImageResizeDialog
import com.vallelix.error.ErrorHandler
import com.vallelix.extensions.getActivity
import com.vallelix.extensions.sendImageResizingEvent
import com.vallelix.feature.compose.composerbar.ComposerBarItemType
import com.vallelix.feature.compose.message.ComposeMessageViewModel
import com.vallelix.feature.compose.message.ComposeState
import com.vallelix.feature.compose.message.UserSuggestions
import com.vallelix.feature.giphy.GiphyResult
import com.vallelix.feature.giphy.launchGiphySelection
import com.vallelix.feature.mentions.ComposerMentionsList
import com.vallelix.feature.mentions.MentionsHelper
import com.vallelix.feature.mentions.MentionsVisualTransformation
import com.vallelix.feature.uploads.UploadsViewModelDelegate
import com.vallelix.module.data.model.domain.MentionModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.UserUiModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.CommonUtils
import com.vallelix.util.FileUtils
import com.vallelix.util.PermissionUtil
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compose.NoRippleInteractionSource
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.files.rememberVisualMediaPickerLauncher
import com.vallelix.util.helper.CaptureImageIntentHolder
import com.vallelix.util.ui.compose.TextFieldValueChanges
import com.vallelix.util.uiactions.OnBarItemClick
import com.vallelix.util.uiactions.OnDeleteAttachmentClick
import com.vallelix.util.uiactions.OnEditImagesClick
import com.vallelix.util.uiactions.OnImageClick
import com.vallelix.util.uiactions.OnPlayVideoClick
import com.vallelix.util.uiactions.OnRespondToImageResize
import com.vallelix.util.uiactions.OnSubmit
import com.vallelix.util.uiactions.UiAction
import nl.vallelix.g4sforyou.R
import kotlinx.coroutines.launch

/**
 * Upper bound on the visible lines of the text field; past ten lines the field stops growing and
 * scrolls its own content.
 */
private const val COMPOSER_MAX_LINES = 10

@Composable
fun CommentComposer(
    modifier: Modifier = Modifier,
    parentEid: String,
    parentCommentEid: String? = null,
    editCommentEid: String? = null,
    initialReplyMention: HasAuthor? = null,
    onCancelEdit: () -> Unit = {},
    onNavigateTo: (NavigateTo) -> Unit = {},
    focusRequester: FocusRequester = remember { FocusRequester() },
    onReplyMentionApplied: () -> Unit = {},
    onComposerReady: (FocusRequester) -> Unit = {},
) {
    val context = LocalContext.current
    // The host must be a FragmentActivity; any other Activity makes this cast throw. The activity
    // is also used for permissions, pickers, toasts and error handling.
    val activity = context.getActivity() as FragmentActivity
    val analyticsWrapper = LocalAnalyticsWrapper.current
    val coroutineScope = rememberCoroutineScope()
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    val viewModel = hiltViewModel<ComposeMessageViewModel>()
    // Reading state through a delegate recomposes this function on every ComposeState change,
    // which is what lets the LaunchedEffects below see new one-shot values.
    val state by viewModel.observeUiState()

    // When editing, the draft reuses the edited comment's id; otherwise it gets a fresh composer
    // id. Keying on editCommentEid replaces the id whenever edit mode starts or ends, and
    // rememberSaveable keeps it across configuration changes.
    var messageEid by rememberSaveable(editCommentEid) {
        mutableStateOf(editCommentEid ?: CommonUtils.createComposerMessageEid())
    }
    // Plain remember, so this flag resets from editCommentEid on recreation; the send-success
    // handler also clears it after an edit is submitted.
    var isEditing by remember(editCommentEid) { mutableStateOf(editCommentEid != null) }
    // Saved with TextFieldValue.Saver and not keyed, so text and cursor survive configuration
    // changes and are not reset just because editCommentEid changes.
    var textFieldValue by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }

    // The callback reads messageEid through its delegate when the result arrives, so picked images
    // attach to whichever draft is current at that moment.
    val pickImageLauncher = rememberVisualMediaPickerLauncher(activity) { uris ->
        uploadImages(viewModel, messageEid, uris.map { it.toString() })
    }

    // Remembered so that the holder which created the capture intent is the same instance that is
    // read back when the camera returns.
    val captureIntentHolder = remember { CaptureImageIntentHolder() }
    // The camera result intent is ignored; the photo is located only through the destination file
    // the holder chose when building the intent.
    val captureImageLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // When no destination file was recorded the chain yields null and nothing is uploaded,
            // even on RESULT_OK.
            val photoUriAsString = captureIntentHolder.destinationFile?.let { Uri.fromFile(it) }?.toString()
            photoUriAsString?.let { uploadImages(viewModel, messageEid, listOf(it)) }
        }
    }

    // Only the first returned URI is used, tagged as "video"; an empty selection gives null, which
    // uploadFile skips.
    val pickVideoLauncher = rememberVisualMediaPickerLauncher(activity) { uris ->
        uploadFile(viewModel, messageEid, uris.firstOrNull()?.toString(), "video")
    }

    // The result code is not checked; uploadFile runs only when the returned intent carries a
    // non-empty data URI.
    val chooseFileLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            uploadFile(viewModel, messageEid, result.data?.data?.toString(), "file")
        }
    // Used together with the keyboard controller to drop focus after a send or a cancelled edit.
    val focusManager = LocalFocusManager.current

    /**
     * (re)initialises the viewModel whenever the composed message changes
     */
    LaunchedEffect(messageEid) {
        // Runs on first composition and again whenever messageEid changes, for example after a
        // successful send assigns a new id.
        initNewComment(viewModel, messageEid, parentEid, parentCommentEid, isEditing)
    }

    /**
     * focus on composer when user is editing a comment -> it opens the keyboard
     */
    LaunchedEffect(editCommentEid) {
        // Only edit mode forces focus here; a new comment waits for the user or the parent to
        // request focus.
        if (editCommentEid != null) {
            // Opening edit mode focuses the field and shows the keyboard in the same step.
            focusOnCommentComposer(focusRequester, softwareKeyboardController)
        }
    }

    // While the view model reports the UI as hidden, nothing below is composed: no layout, and
    // none of the later effects observe state. When the UI appears again they enter composition
    // afresh, so onComposerReady fires again.
    if (!state.isShowUI) return

    /** notify parent that composer is ready */
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this fires once each time the composer enters composition in its
        // visible form.
        onComposerReady(focusRequester)
    }

    /* Mentions support */
    val mentionHighlightSpanStyle: SpanStyle = VallelixTheme.typography.textSmSemibold
        .copy(
            color = VallelixTheme.colorScheme.utilityBrandPrimary500,
        ).toSpanStyle()
    // Character ranges of the mentions inserted into the text. It must move in step with
    // textFieldValue, which is why every text change below also recomputes it.
    var mentions by remember { mutableStateOf<List<MentionModel>>(emptyList()) }
    // Rebuilt only when the mentions list changes, so highlighting follows inserts and deletions
    // without allocating a new transformation on every keystroke.
    val visualTransformation by remember(mentions) {
        mutableStateOf(MentionsVisualTransformation(mentions, mentionHighlightSpanStyle))
    }

    /* Insert @Mention when user tapped reply button on existing message */
    LaunchedEffect(initialReplyMention) {
        // Reacts to a new reply target. onReplyMentionApplied lets the parent clear it, so the
        // same mention is not prepended twice.
        initialReplyMention?.let { targetAuthor ->
            focusOnCommentComposer(focusRequester, softwareKeyboardController)
            // Prepends the mention to the existing text and shifts the existing mention ranges,
            // returning both as a pair.
            val (newText, newMentions) = MentionsHelper.addMentionToStart(
                personEid = targetAuthor.authorEid,
                personName = targetAuthor.authorName,
                currentText = textFieldValue,
                currentMentions = mentions,
            )
            textFieldValue = newText
            mentions = newMentions
            // By this line textFieldValue already holds newText, so the view model receives the
            // text that includes the mention together with the updated list.
            viewModel.bodyChanged(messageEid, textFieldValue.text, MessageModel.Type.COMMENT, false, newMentions)
            onReplyMentionApplied()
        }
    }

    // In the text-change callback, mentions are recomputed from the old and new text before
    // textFieldValue is replaced. Reversing that order would diff the new text against itself and
    // leave mention ranges stale. checkMentions then receives the span of the edit so the view
    // model can decide whether to offer user suggestions.
    CommentComposerContent(
        modifier = modifier,
        editCommentEid = editCommentEid,
        state = state,
        textFieldValue = textFieldValue,
        visualTransformation = visualTransformation,
        focusRequester = focusRequester,
        onTextFieldValueChange = { newValue, change ->
            mentions = MentionsHelper
                .updateMentions(
                    currentMentions = mentions,
                    oldText = textFieldValue.text,
                    newText = newValue.text,
                )

            textFieldValue = newValue
            viewModel.bodyChanged(
                messageEid = messageEid,
                body = newValue.text,
                type = MessageModel.Type.COMMENT,
                toEveryone = false,
                mentions = mentions,
            )
            viewModel.checkMentions(
                messageEid,
                change.sequence,
                change.start,
                change.count,
            )
        },
        onUserMentionClick = { userSuggestions, user ->
            val (newTextFieldValue, newMentions) = MentionsHelper.handleUserMentionItemClick(
                userSuggestions = userSuggestions,
                userMention = user,
                currentText = textFieldValue,
                currentMentions = mentions,
            )
            textFieldValue = newTextFieldValue
            mentions = newMentions
            viewModel.bodyChanged(
                messageEid = messageEid,
                body = textFieldValue.text,
                type = MessageModel.Type.COMMENT,
                mentions = mentions,
            )
            viewModel.clearUserSuggestions()
        },
        onCancelEdit = {
            viewModel.cancelEditComment(messageEid)
        },
        onSendComment = { uiAction ->

            if (uiAction is OnBarItemClick && uiAction.type == ComposerBarItemType.MENTION) {
                /* Clicking on mention button in ComposerBar */
                val newTextFieldValue = startMentionAndGetNewText(viewModel, messageEid, textFieldValue)
                // As in the text-change callback, the diff must run while textFieldValue still
                // holds the text from before the "@" was inserted.
                mentions = MentionsHelper.updateMentions(
                    currentMentions = mentions,
                    oldText = textFieldValue.text,
                    newText = newTextFieldValue.text,
                )
                textFieldValue = newTextFieldValue
                // Only after this state update does the MENTION click continue into
                // handleUiAction, which has no branch for MENTION and ignores it.
                viewModel.bodyChanged(
                    messageEid = messageEid,
                    body = textFieldValue.text,
                    type = MessageModel.Type.COMMENT,
                    mentions = mentions,
                )
            }

            handleUiAction(
                uiAction = uiAction,
                viewModel = viewModel,
                messageEid = messageEid,
                mentions = mentions,
                isEditing = isEditing,
                activity = activity,
                analyticsWrapper = analyticsWrapper,
                imagePickerLauncher = pickImageLauncher,
                captureIntentHolder = captureIntentHolder,
                cameraLauncher = captureImageLauncher,
                videoPickerLauncher = pickVideoLauncher,
                filePickerLauncher = chooseFileLauncher,
            )
        },
    )

    // On a successful send, the whole draft is reset: text and mentions are cleared, the keyboard
    // is hidden, focus is dropped, the parent leaves edit mode, and a new messageEid is
    // registered.
    LaunchedEffect(state.sendingSucceed) {
        val messageSent = state.sendingSucceed.get(state)
        if (messageSent != null) {
            // The reset runs in the composable's own scope, not the effect's, so a later change of
            // sendingSucceed that restarts this effect does not cancel a reset already under way.
            coroutineScope.launch {
                textFieldValue = TextFieldValue()
                mentions = emptyList()
                softwareKeyboardController?.hide()
                focusManager.clearFocus(force = true)
                // onCancelEdit tells the parent to leave edit mode; for a new comment there is
                // nothing to leave.
                if (editCommentEid != null) {
                    onCancelEdit()
                }
                isEditing = false
                messageEid = CommonUtils.createComposerMessageEid()
                // The new draft is always registered as a non-edit comment, since isEditing was
                // just set to false.
                initNewComment(viewModel, messageEid, parentEid, parentCommentEid, isEditing)
            }
        }
    }

    // Keyed on both fields, so a change in either one re-checks both. A general error goes to
    // ErrorHandler, while an attachment failure only shows a short toast.
    LaunchedEffect(state.error, state.uploadAttachmentFailed) {
        val error = state.error.get(state)
        if (error != null) {
            ErrorHandler.handleError(activity, error)
        }
        if (state.uploadAttachmentFailed.get(state) != null) {
            Toast.makeText(activity, R.string.ERROR_ATTACHING_FILE, Toast.LENGTH_SHORT).show()
        }
    }

    LaunchedEffect(state.navigateTo) {
        state.navigateTo.get(state)?.let {
            // Navigation requests from the view model, such as opening media, are passed up
            // unchanged to the parent.
            onNavigateTo(it)
        }
    }

    // Loads the body and mentions of the comment being edited. The cursor is placed at the end;
    // for example, a body of "Hello" gives TextRange(5). editCommentConsumed is then called with
    // the draft's own messageEid.
    LaunchedEffect(state.editCommentData, editCommentEid) {
        val editData = state.editCommentData.get(state)

        if (editData != null) {
            textFieldValue = TextFieldValue(editData.body, selection = TextRange(editData.body.length))
            mentions = editData.mentions
            viewModel.editCommentConsumed(
                messageEid = messageEid,
                type = MessageModel.Type.COMMENT,
                recipientType = RecipientModel.Type.MESSAGE,
                editingCommentEid = parentCommentEid,
            )
        }
    }

    // Clears the draft exactly like a successful send, but keeps messageEid and leaves the view
    // model unreinitialised; leaving edit mode is left to the parent through onCancelEdit.
    LaunchedEffect(state.editCommentCancelled) {
        if (state.editCommentCancelled.get(state) != null) {
            textFieldValue = TextFieldValue()
            mentions = emptyList()
            softwareKeyboardController?.hide()
            focusManager.clearFocus(force = true)
            onCancelEdit()
        }
    }
}

/**
 * Stateless layout: suggestions list, optional edit header, scrollable text and attachments, then
 * the formatting bar. Only the bar depends on the keyboard being shown. The image-resize dialog is
 * drawn outside the column.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CommentComposerContent(
    modifier: Modifier,
    editCommentEid: String?,
    state: ComposeState,
    textFieldValue: TextFieldValue,
    visualTransformation: MentionsVisualTransformation,
    focusRequester: FocusRequester,
    onTextFieldValueChange: (TextFieldValue, TextFieldValueChanges) -> Unit = { _, _ -> },
    onUserMentionClick: (UserSuggestions, UserUiModel) -> Unit = { _, _ -> },
    onCancelEdit: () -> Unit = { },
    onSendComment: (UiAction) -> Unit,
) {
    val radius = VallelixTheme.radius.radiusMd
    // Remembered without a key, so the shape keeps the corner radius from the first composition.
    val shape by remember { mutableStateOf(RoundedCornerShape(topStart = radius, topEnd = radius)) }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    // Send is enabled only in the CAN_SEND status; every other status disables the button.
    val canSend by remember(state.status) {
        derivedStateOf { state.status == ComposeState.Status.CAN_SEND }
    }

    // imeAnimationTarget gives the keyboard's final height, in pixels, while it is still
    // animating, so the bar appears as soon as the keyboard starts to open and disappears as soon
    // as it starts to close.
    val imeHeight = WindowInsets.imeAnimationTarget.getBottom(LocalDensity.current)
    val shouldShowBottomBar by remember(imeHeight) {
        derivedStateOf {
            imeHeight > 0
        }
    }

    Column(
        modifier = modifier
            .clip(shape)
            .background(VallelixTheme.colorScheme.bgSecondary, shape)
            .border(width = 1.dp, color = VallelixTheme.colorScheme.borderSecondary, shape),
    ) {
        // Placed first so that suggestions open above the input, inside the same rounded
        // container.
        ComposerMentionsList(Modifier.fillMaxWidth(), state.userSuggestions) { userSuggestions, user ->
            onUserMentionClick(userSuggestions, user)
        }

        if (editCommentEid != null) EditCommentHeader(onCancelEdit)

        // weight(1f, fill = false) lets the body shrink to the space left over by the list and the
        // bar without stretching when it is short. verticalScroll keeps long text and many
        // attachments reachable.
        CommentComposerBody(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
            state = state,
            textFieldValue = textFieldValue,
            visualTransformation = visualTransformation,
            focusRequester = focusRequester,
            canSend = canSend,
            onTextFieldValueChange = onTextFieldValueChange,
            onSendComment = onSendComment,
        )

        // The bar is shown only while the keyboard is visible or opening. Its mention item also
        // reaches onSendComment, where the caller inserts the "@".
        if (shouldShowBottomBar) {
            ComposerBar(
                composerBarState = state.composerBarState,
                onItemClick = { type -> onSendComment(OnBarItemClick(type)) },
                config = ComposerBarDefaults.config(
                    isSupportRichText = false,
                    isSupportMentions = true,
                    isSupportGif = true,
                ),
                onDismissKeyboardClick = { softwareKeyboardController?.hide() },
            )
        }
    }

    // Both dialog buttons carry the same image URIs; only the shouldResize flag differs, and
    // handleUiAction forwards that flag to the upload.
    state.imageResizeConfirmation?.let {
        ImageResizeDialog(
            it,
            { uris -> onSendComment(OnRespondToImageResize(uris, true)) },
            { uris -> onSendComment(OnRespondToImageResize(uris, false)) },
        )
    }
}

/**
 * Stacks the text field above the attachment previews and maps each attachment gesture onto its
 * UiAction.
 */
@Composable
private fun CommentComposerBody(
    modifier: Modifier = Modifier,
    state: ComposeState,
    textFieldValue: TextFieldValue,
    visualTransformation: MentionsVisualTransformation,
    focusRequester: FocusRequester,
    canSend: Boolean,
    onTextFieldValueChange: (TextFieldValue, TextFieldValueChanges) -> Unit = { _, _ -> },
    onSendComment: (UiAction) -> Unit,
) {
    Column(modifier = modifier) {
        CommentTextField(
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            profileAvatarUrl = state.profileAvatarUrl,
            enableSubmit = canSend,
            textFieldValue = textFieldValue,
            visualTransformation = visualTransformation,
            onTextFieldValueChange = { value, changes -> onTextFieldValueChange(value, changes) },
            onSubmit = { onSendComment(OnSubmit(it.text)) },
        )

        // Every preview gesture becomes a UiAction sent through onSendComment, so all attachment
        // handling is done in handleUiAction.
        ComposerAttachments(
            Modifier.fillMaxWidth().padding(bottom = VallelixTheme.spacing.spacingLg),
            true,
            state.images,
            state.videos,
            state.files,
            state.gifs,
            contentPadding = FileAttachmentsDefaults.contentPadding(
                start = VallelixTheme.spacing.spacing5Xl,
                end = VallelixTheme.spacing.spacing4Xl,
            ),
            onImageClick = { onSendComment(OnImageClick(it)) },
            onPlayVideoClick = { onSendComment(OnPlayVideoClick(it)) },
            onMediaClick = { onSendComment(OnEditImagesClick) },
            onDeleteClick = { onSendComment(OnDeleteAttachmentClick(it)) },
        )
    }
}

/**
 * Single-row banner shown in edit mode, with a close icon that cancels the edit.
 */
@Composable
private fun EditCommentHeader(onCancel: () -> Unit) {
    val borderColor = VallelixTheme.colorScheme.borderSecondary
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(VallelixTheme.colorScheme.bgPrimary)
            .drawWithCache {
                // Draws a one-pixel-thick divider along the bottom edge, behind the row's content,
                // using the row's measured size.
                onDrawBehind {
                    drawLine(
                        color = borderColor,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                    )
                }
            }
            .padding(start = VallelixTheme.spacing.spacingLg),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(R.string.EDITING_COMMENT),
            modifier = Modifier.weight(1f),
            color = VallelixTheme.colorScheme.textTertiary,
            style = VallelixTheme.typography.textXsMedium,
        )
        // Unspecifying the minimum interactive size, together with the 1.dp minimum below, lets
        // the close button wrap the small icon instead of being padded to the default touch-target
        // size.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            IconButton(
                onClick = onCancel,
                modifier = Modifier.defaultMinSize(1.dp, 1.dp),
                interactionSource = remember { NoRippleInteractionSource() },
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_close_outlined_12),
                    contentDescription = "",
                    tint = VallelixTheme.colorScheme.textTertiary,
                )
            }
        }
    }
}

/**
 * Text field whose decoration puts the avatar, the placeholder-over-input box and the send button
 * in one row.
 */
@Composable
private fun CommentTextField(
    modifier: Modifier = Modifier,
    profileAvatarUrl: String?,
    enableSubmit: Boolean,
    textFieldValue: TextFieldValue,
    visualTransformation: MentionsVisualTransformation,
    onTextFieldValueChange: (TextFieldValue, TextFieldValueChanges) -> Unit,
    onSubmit: (TextFieldValue) -> Unit,
) {
    val style = VallelixTheme.typography.textSmRegular.copy(
        color = VallelixTheme.colorScheme.alphaBlack100,
    )
    // Each change is turned into a diff between the previous and new text. The caller uses that
    // diff to ask the view model about mention suggestions.
    BasicTextField(
        value = textFieldValue,
        onValueChange = {
            val change = CommonUtils.getTextFieldValueChange(textFieldValue.text, it.text)
            onTextFieldValueChange.invoke(it, change)
        },
        modifier = modifier.padding(
            horizontal = VallelixTheme.spacing.spacingLg,
            vertical = VallelixTheme.spacing.spacingLg,
        ),
        textStyle = style,
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
        visualTransformation = visualTransformation,
        maxLines = COMPOSER_MAX_LINES,
        cursorBrush = SolidColor(VallelixTheme.colorScheme.utilityBrandPrimary500),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Avatar(
                    imageUrl = profileAvatarUrl,
                    config = AvatarDefaults.config(24.dp),
                )

                Spacer(Modifier.width(VallelixTheme.spacing.spacingSm))

                // The placeholder and the real input share this box, so the hint is drawn under
                // the caret and disappears as soon as any character is typed.
                Box(modifier = Modifier.weight(1f).align(Alignment.CenterVertically)) {
                    // placeholder
                    if (textFieldValue.text.isEmpty()) Text(
                        text = stringResource(R.string.SHARE_YOUR_THOUGHTS),
                        color = VallelixTheme.colorScheme.textPlaceholder,
                        style = VallelixTheme.typography.textSmRegular,
                    )
                    innerTextField()
                }
                Spacer(Modifier.width(VallelixTheme.spacing.spacingSm))

                // Submits the current text. The mention list is added later by handleUiAction from
                // the caller's state.
                SendButton(enableSubmit) { onSubmit(textFieldValue) }
            }
        },
    )
}

/**
 * Pill-shaped send button that switches both its fill and its border colour to the disabled
 * palette whenever submitting is not allowed.
 */
@Composable
private fun SendButton(enableSubmit: Boolean, onClick: () -> Unit) {
    val radius = VallelixTheme.radius.radius4Xl
    val buttonShape by remember { mutableStateOf(RoundedCornerShape(radius)) }
    // As in the edit header, the minimum touch-target size is lifted so the button can stay as
    // compact as its padding allows.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        Button(
            modifier = Modifier
                .defaultMinSize(1.dp, 1.dp)
                .clip(buttonShape),
            enabled = enableSubmit,
            shape = buttonShape,
            colors = ButtonDefaults.buttonColors(
                containerColor = VallelixTheme.colorScheme.buttonPrimaryBg,
                contentColor = VallelixTheme.colorScheme.buttonPrimaryFg,
                disabledContainerColor = VallelixTheme.colorScheme.bgDisabled,
                disabledContentColor = VallelixTheme.colorScheme.fgDisabled,
            ),
            border = BorderStroke(
                1.dp,
                if (enableSubmit) VallelixTheme.colorScheme.buttonPrimaryBg else VallelixTheme.colorScheme.borderDisabledSubtle,
            ),
            contentPadding = PaddingValues(
                horizontal = VallelixTheme.spacing.spacingLg,
                vertical = VallelixTheme.spacing.spacingXs,
            ),
            onClick = onClick,
        ) {
            Text(
                text = stringResource(R.string.API_SEND),
                style = VallelixTheme.typography.textXsSemibold,
            )
        }
    }
}

/**
 * Registers the draft under messageEid as a comment on parentEid. parentCommentEid is passed as
 * parentMessageEid, and the everyone flags are always off for comments.
 */
private fun initNewComment(
    viewModel: ComposeMessageViewModel,
    messageEid: String,
    parentEid: String,
    parentCommentEid: String?,
    isEditing: Boolean,
) {
    viewModel.init(
        messageEid,
        MessageModel.Type.COMMENT,
        parentEid,
        RecipientModel.Type.MESSAGE,
        isEdit = isEditing,
        toEveryone = false,
        showEveryoneAlert = false,
        parentMessageEid = parentCommentEid,
    )
}

/**
 * Routes every UiAction from the composer. Bar items launch pickers or the GIF selector,
 * attachment gestures go to the view model, and OnSubmit sends the draft. MENTION and any unlisted
 * bar item fall into the empty else branch, because the caller handles the mention insertion.
 */
private fun handleUiAction(
    uiAction: UiAction,
    viewModel: ComposeMessageViewModel,
    messageEid: String,
    mentions: List<MentionModel>,
    isEditing: Boolean,
    activity: FragmentActivity,
    analyticsWrapper: AnalyticsWrapper,
    imagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, *>,
    captureIntentHolder: CaptureImageIntentHolder,
    cameraLauncher: ManagedActivityResultLauncher<Intent, *>,
    videoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, *>,
    filePickerLauncher: ManagedActivityResultLauncher<Intent, *>,
) {
    if (uiAction is OnBarItemClick) {
        when (uiAction.type) {
            ComposerBarItemType.CAMERA -> {
                // When the camera permission is not available yet, nothing is launched.
                if (!PermissionUtil.ensureCameraPermission(activity)) {
                    return
                }

                // Creating the intent records the destination file in the holder; the camera
                // launcher's callback later reads that same file.
                val captureIntent = captureIntentHolder.createCaptureIntent(activity)
                cameraLauncher.launch(captureIntent)
            }

            ComposerBarItemType.IMAGE -> {
                imagePickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                )
            }

            ComposerBarItemType.VIDEO -> {
                videoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly),
                )
            }

            ComposerBarItemType.FILE -> {
                val intent = FileUtils.createChooseFileIntentWithResult(activity)
                filePickerLauncher.launch(intent)
            }

            ComposerBarItemType.GIF -> {
                // Only a successful selection adds the GIF; other results are dropped without any
                // message.
                launchGiphySelection(activity) { result ->
                    if (result is GiphyResult.Success) {
                        viewModel.giphySelected(
                            messageEid,
                            result.media,
                            MessageModel.Type.COMMENT,
                        )
                    }
                }
            }
            else -> {
            }
        }
    } else if (uiAction is OnDeleteAttachmentClick) {
        viewModel.deleteAttachment(messageEid, uiAction.attachment)
    } else if (uiAction == OnEditImagesClick) {
        viewModel.editImages()
    } else if (uiAction is OnRespondToImageResize) {
        // The resize choice is recorded in analytics before the upload starts with the explicit
        // shouldResize flag.
        analyticsWrapper.sendImageResizingEvent(MessageModel.Type.COMMENT, isContinue = uiAction.shouldResize)
        uploadImages(viewModel, messageEid, uiAction.imageUris.map { it.toString() }, uiAction.shouldResize)
    } else if (uiAction is OnPlayVideoClick) {
        viewModel.playVideoClick(messageEid, MessageModel.Type.COMMENT, uiAction.video)
    } else if (uiAction is OnImageClick) {
        viewModel.imageClicked(messageEid, MessageModel.Type.COMMENT, uiAction.image)
    } else if (uiAction is OnSubmit) {
        // isEditing decides whether this sends a new comment or updates an existing one. The
        // mentions list comes from the caller's current state.
        viewModel.sendMessage(
            messageEid,
            text = uiAction.text,
            isEdit = isEditing,
            toEveryone = false,
            mentions = mentions,
        )
    }
}

/**
 * Takes the narrower UploadsViewModelDelegate type, so the ComposeMessageViewModel passed in is
 * used here only for uploads. A direct pick leaves shouldResize null; only the resize dialog
 * passes an explicit value.
 */
private fun uploadImages(
    viewModel: UploadsViewModelDelegate,
    messageEid: String,
    imageUris: List<String>,
    shouldResize: Boolean? = null,
) {
    viewModel.uploadImages(messageEid, imageUris, MessageModel.Type.COMMENT, shouldResize = shouldResize)
}

private fun uploadFile(
    viewModel: ComposeMessageViewModel,
    messageEid: String,
    fileUri: String?,
    uploadType: String,
) {
    // Null or empty URIs, such as from a cancelled pick, are skipped.
    if (!fileUri.isNullOrEmpty()) {
        viewModel.uploadFile(messageEid, fileUri, uploadType, MessageModel.Type.COMMENT)
    }
}

/**
 * Replaces the current selection with "@", adding a leading space when the character before the
 * cursor is not whitespace. For example, "hi" with the cursor at 2 becomes "hi @" with the cursor
 * at 4. "hello world" with "world" selected (6..11) becomes "hello @" with the cursor at 7.
 */
private fun startMentionAndGetNewText(
    viewModel: ComposeMessageViewModel,
    messageEid: String,
    text: TextFieldValue,
): TextFieldValue {
    val start = text.selection.start
    val end = text.selection.end

    val mentionCharacter: String
    // Position 0 has no previous character, so a bare "@" is used there.
    if (start > 0) {
        val previousCharacter = text.text.subSequence(start - 1, start)
        mentionCharacter = if (previousCharacter == " " || previousCharacter == "\n" || previousCharacter == "\t") "@" else " @"
    } else {
        mentionCharacter = "@"
    }

    return TextFieldValue(
        text.text.replaceRange(start, end, mentionCharacter).toString(),
        TextRange(
            start + mentionCharacter.length,
        ),
    ).also {
        // The view model learns that the inserted characters start at the old selection start with
        // the inserted length, the same form as a typed change.
        viewModel.checkMentions(
            messageEid,
            it.text,
            start,
            mentionCharacter.length,
        )
    }
}

/**
 * Focus is requested before the keyboard is shown, so the keyboard opens for this field.
 */
private fun focusOnCommentComposer(focusRequester: FocusRequester, keyboardController: SoftwareKeyboardController?) {
    focusRequester.requestFocus()
    keyboardController?.show()
}

/**
 * Renders the composer in both theme variants supplied by ThemePreview.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        CommentComposer(parentEid = "")
    }
}
