/*
 * Builds the screen for composing or editing an update message and connects it to
 * ComposeMessageViewModel. UpdateComposerScreen gets the view model, registers activity-result
 * launchers for the group picker, photos, camera, video and files, initializes the view model
 * once, and reacts to one-shot state fields by closing the screen, navigating or showing errors.
 * UpdateComposerScreenContent draws the top bar, recipient row, markdown editor, attachments and a
 * composer bar that is visible only while the editor has focus. Every interaction becomes a
 * UiAction that handleUiAction turns into a view model call or a launcher start. Picker and camera
 * results reach the view model through uploadImages and uploadFile, and every view model call that
 * takes a message type is given MessageModel.Type.UPDATE.
 */
package com.vallelix.feature.update.composer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.vallelix.composable.ExecuteOnFirstLoad
import com.vallelix.composable.composer.ComposerBar
import com.vallelix.composable.composer.ComposerBarDefaults
import com.vallelix.composable.composer.ComposerRecipientSection
import com.vallelix.composable.composer.attachments.ComposerAttachments
import com.vallelix.composable.composer.attachments.image.ImageResizeDialog
import com.vallelix.composable.composer.attachments.image.ManageImagesBottomSheet
import com.vallelix.composable.topbar.ComposerTopBar
import com.vallelix.error.ErrorHandler
import com.vallelix.extensions.getActivity
import com.vallelix.extensions.sendImageResizingEvent
import com.vallelix.feature.compose.composerbar.ComposerBarItemType
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.feature.compose.message.ComposeMessageViewModel
import com.vallelix.feature.compose.message.ComposeState
import com.vallelix.feature.giphy.GiphyResult
import com.vallelix.feature.giphy.launchGiphySelection
import com.vallelix.feature.groupselection.GroupSelectionActivity
import com.vallelix.feature.groupselection.GroupSelectionCollectionType
import com.vallelix.feature.groupselection.rememberGroupSelectionLauncher
import com.vallelix.feature.uploads.UploadsViewModelDelegate
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.view.markdown.MarkdownEditText
import com.vallelix.ui.view.markdown.controls.MarkdownEditorEvent
import com.vallelix.ui.view.markdown.helpers.MarkdownTextWatcher
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.CommonUtils
import com.vallelix.util.FileUtils
import com.vallelix.util.PermissionUtil
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.files.rememberVisualMediaPickerLauncher
import com.vallelix.util.helper.CaptureImageIntentHolder
import com.vallelix.util.helper.SimpleTextWatcher
import com.vallelix.util.helpers.NavigationHelpers
import com.vallelix.util.uiactions.AfterTextChanged
import com.vallelix.util.uiactions.DismissKeyboard
import com.vallelix.util.uiactions.OnBack
import com.vallelix.util.uiactions.OnBarItemClick
import com.vallelix.util.uiactions.OnCancelUnsavedChangesDialog
import com.vallelix.util.uiactions.OnChangeRecipient
import com.vallelix.util.uiactions.OnConfirmUnsavedChangesDialog
import com.vallelix.util.uiactions.OnDeleteAttachmentClick
import com.vallelix.util.uiactions.OnDeleteEmbedUrlCLick
import com.vallelix.util.uiactions.OnDismissManageImagesBottomSheet
import com.vallelix.util.uiactions.OnDismissTextFormatter
import com.vallelix.util.uiactions.OnEditImagesClick
import com.vallelix.util.uiactions.OnEmbedUrlCLick
import com.vallelix.util.uiactions.OnExpandTextFormatter
import com.vallelix.util.uiactions.OnPlayVideoClick
import com.vallelix.util.uiactions.OnRespondToImageResize
import com.vallelix.util.uiactions.OnSubmit
import com.vallelix.util.uiactions.OnTextChanged
import com.vallelix.util.uiactions.OnTextFormatItemClick
import com.vallelix.util.uiactions.OnTextSelected
import com.vallelix.util.uiactions.OnTextStyleFocused
import com.vallelix.util.uiactions.OnUserMentionItemClick
import com.vallelix.util.uiactions.UiAction
import kotlinx.coroutines.launch
import nl.vallelix.g4sforyou.R

/**
 * Entry composable that owns all launchers and view model wiring and passes only state and an
 * action callback down to the content; messageEid is null when composing a new update.
 */
@Composable
fun UpdateComposerScreen(messageEid: String?, recipientEid: String?, isRecipientNonChangeable: Boolean, onNavigateTo: (NavigateTo) -> Unit) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val statusBarStyle = LocalStatusBarStyle.current
    // The unchecked cast throws at runtime if the hosting context does not resolve to a
    // FragmentActivity, so the screen must be hosted by one.
    val context = LocalContext.current.getActivity() as FragmentActivity
    val analyticsWrapper = LocalAnalyticsWrapper.current
    // The view model is scoped to the current ViewModelStoreOwner; if none is provided, error()
    // throws IllegalStateException instead of silently creating an unscoped instance.
    val composeViewModel: ComposeMessageViewModel = hiltViewModel(
        LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    )
    val composeUiState by composeViewModel.observeUiState()
    // rememberSaveable keeps the id through recreation, so a new draft keeps one id; with
    // messageEid null the id is generated once on first composition and every upload, body change
    // and send then uses that same id.
    val localMessageEid = rememberSaveable { mutableStateOf(messageEid ?: CommonUtils.createComposerMessageEid()) }
    // Editing means an existing message id was passed in; the key makes it recompute if the caller
    // later passes a different messageEid.
    val isEditing = remember(messageEid) { mutableStateOf(messageEid != null) }

    // The picker result is cast to the Group variant, so any other recipient type would throw
    // ClassCastException here; the chosen group becomes the recipient of the draft identified by
    // localMessageEid.
    val groupSelectionLauncher = rememberGroupSelectionLauncher { selectedRecipient ->
        composeViewModel.setGroupRecipient(
            localMessageEid.value,
            (selectedRecipient as GroupSelectionActivity.SelectedRecipientExtra.Group).groupEid,
            MessageModel.Type.UPDATE
        )
    }

    // Every picked image URI is converted to a string and uploaded in one call, with shouldResize
    // left at its null default.
    val photoPickerLauncher =
        rememberVisualMediaPickerLauncher(
            activity = context
        ) { uris ->
            uploadImages(composeViewModel, localMessageEid.value, uris.map { it.toString() })
        }

    // Remembered so that the holder that built the capture intent is the same one read in the
    // result callback below.
    val cameraIntentHolder = remember { CaptureImageIntentHolder() }
    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a successful capture uploads anything, and only if the holder has a destination
            // file; with no file the result is dropped.
            val fileUri = cameraIntentHolder.destinationFile?.let { Uri.fromFile(it).toString() }
            fileUri?.let { uploadImages(composeViewModel, localMessageEid.value, listOf(it)) }
        }
    }

    // Only the first picked video is uploaded; an empty selection gives null, which uploadFile
    // ignores.
    val videoPickerLauncher = rememberVisualMediaPickerLauncher(
        activity = context
    ) { uris ->
        uploadFile(composeViewModel, localMessageEid.value, uris.firstOrNull()?.toString(), "video")
    }

    // The result code is not checked; a result without data yields a null URI, which uploadFile
    // skips.
    val fileLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        uploadFile(composeViewModel, localMessageEid.value, result.data?.data?.toString(), "file")
    }

    // Runs the view model setup once per screen instance, with the draft id, the UPDATE type, the
    // optional preset recipient and whether this is an edit.
    ExecuteOnFirstLoad {
        composeViewModel.init(
            messageEid = localMessageEid.value,
            messageType = MessageModel.Type.UPDATE,
            recipientEid = recipientEid,
            isEdit = isEditing.value,
            isNewComposer = true,
            onlySurepublish = true
        )
    }

    // Keyed on Unit, so the status bar style is set once when the screen enters composition.
    LaunchedEffect(Unit) {
        statusBarStyle.value = StatusBarStyle.LIGHT_ADAPTIVE
    }

    // The action lambda captures composeUiState and localMessageEid at recomposition, so each
    // action is handled against the latest state, for example the current status used by the back
    // handling.
    UpdateComposerScreenContent(
        state = composeUiState,
        networkPath = composeViewModel.networkPath,
        onUiAction = { action ->
            handleUiAction(
                action = action,
                messageEid = localMessageEid.value,
                state = composeUiState,
                isEditing = isEditing.value,
                isRecipientNonChangeable = isRecipientNonChangeable,
                activity = context,
                viewModel = composeViewModel,
                analyticsWrapper = analyticsWrapper,
                keyboardController = keyboardController,
                groupSelectionLauncher = groupSelectionLauncher,
                photoPickerLauncher = photoPickerLauncher,
                cameraIntentHolder = cameraIntentHolder,
                cameraLauncher = cameraLauncher,
                videoPickerLauncher = videoPickerLauncher,
                fileLauncher = fileLauncher
            )
        }
    )

    // Re-runs whenever the sendingSucceed field changes; the screen closes only when get returns a
    // non-null value.
    LaunchedEffect(composeUiState.sendingSucceed) {
        composeUiState.sendingSucceed.get(composeUiState)?.let {
            onNavigateTo(CloseScreen)
        }
    }
    // Forwards whatever destination the view model publishes, again only when get yields a value.
    LaunchedEffect(composeUiState.navigateTo) {
        composeUiState.navigateTo.get(composeUiState)?.let {
            onNavigateTo(it)
        }
    }
    // Both fields are re-checked whenever either key changes: a general error goes to
    // ErrorHandler, and an upload failure shows a short toast.
    LaunchedEffect(composeUiState.error, composeUiState.uploadAttachmentFailed) {
        composeUiState.error.get(composeUiState)?.let {
            ErrorHandler.handleError(context, it)
        }
        composeUiState.uploadAttachmentFailed.get(composeUiState)?.let {
            Toast.makeText(context, R.string.ERROR_ATTACHING_FILE, Toast.LENGTH_SHORT).show()
        }
    }

    // System back takes the same path as the top bar back button (OnBack), letting the view model
    // decide from the status whether to close or prompt.
    BackHandler {
        composeViewModel.backClick(localMessageEid.value, composeUiState.status)
    }

    // Hides the soft keyboard when the screen leaves composition so it does not stay open over the
    // next screen.
    DisposableEffect(Unit) {
        onDispose {
            keyboardController?.hide()
        }
    }
}


/**
 * Renders the composer from ComposeState and tracks the Android editor view; it never calls the
 * view model directly, only onUiAction.
 */
@Composable
private fun UpdateComposerScreenContent(
    state: ComposeState,
    networkPath: String?,
    onUiAction: (UiAction) -> Unit = {}
) {
    // Holds the MarkdownEditText once ComposerBody reports it; it is null until the editor view
    // exists, and the effects below wait for it.
    val bodyEditText = remember { mutableStateOf<MarkdownEditText?>(null) }
    // Toggled by the editor's focus listener, so the composer bar appears on focus and disappears
    // on blur.
    val composerBarShown = remember { mutableStateOf(false) }
    // Rebuilt whenever the editor instance changes so the watcher always wraps the current view;
    // it reports raw edits as OnTextChanged and finished edits as AfterTextChanged.
    val markdownTextWatcher = remember(bodyEditText.value) {
        mutableStateOf(
            MarkdownTextWatcher(
                editText = bodyEditText.value,
                onTextChanged = { s, start, before, count ->
                    onUiAction(OnTextChanged(s, start, before, count))
                },
                afterTextChanged = { t -> onUiAction(AfterTextChanged(t)) }
            )
        )
    }

    // Submit is enabled only when status is CAN_SEND; any other status, including the initial one,
    // keeps it disabled.
    val enableSubmit by remember(state.status) {
        derivedStateOf { state.status == ComposeState.Status.CAN_SEND }
    }

    // Submitting sends the editor's markdown rather than plain text; before the editor exists the
    // submit click does nothing.
    Scaffold(
        topBar = {
            ComposerTopBar(
                title = stringResource(R.string.COMPOSE_UPDATE),
                enableSubmit = enableSubmit,
                onBackClick = { onUiAction(OnBack) },
                onSubmitClick = {
                    bodyEditText.value?.let { onUiAction(OnSubmit(it.markdown)) }
                }
            )
        },
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The single recipient is wrapped in a one-element list, or null when none is chosen
            // yet.
            ComposerRecipientSection(
                modifier = Modifier.fillMaxWidth(),
                authorAvatarUrl = state.profileAvatarUrl,
                recipients = state.recipient?.let { listOf(it) },
                onSelectRecipientsClickedCallback = { onUiAction(OnChangeRecipient) }
            )
            // weight(1f) gives the body all remaining height, which keeps the composer bar pinned
            // below it.
            ComposerBody(
                modifier = Modifier.weight(1f),
                images = state.images,
                videos = state.videos,
                files = state.files,
                gifs = state.gifs,
                embedUrls = state.embedUrls,
                onTextChanged = { markdownEditText -> bodyEditText.value = markdownEditText },
                onUiAction = onUiAction
            )

            // Visible only while the editor is focused, as set by the focus listener attached
            // below.
            if (composerBarShown.value) {
                ComposerBarWrapper(
                    state = state,
                    bodyEditText = bodyEditText.value,
                    onUiAction = onUiAction
                )
            }
        }
    }

    // Attaches focus, text, editor-event and span listeners once for each new editor instance.
    LaunchedEffect(bodyEditText.value) {
        bodyEditText.value?.let {
            setMarkdownEditTextListeners(
                markdownEditText = bodyEditText.value,
                bodyTextWatcher = markdownTextWatcher.value,
                onUiAction = onUiAction,
                onFocusChangeListener = { hasFocus -> composerBarShown.value = hasFocus }
            )
        }
    }

    // Pre-fills a loaded message body when both the message and the editor are available.
    LaunchedEffect(state.message, bodyEditText.value) {
        if (bodyEditText.value != null) {
            state.message.get(state)?.let { message ->
                // prevent overwriting the message, when user already started writing.
                if (bodyEditText.value?.text.isNullOrEmpty()) {
                    // The current watcher is passed along so setTextSilently can handle it while
                    // the loaded text is inserted.
                    bodyEditText.value?.setTextSilently(message, markdownTextWatcher.value)
                }
            }
        }
    }

    // Shown while a resize confirmation is pending; both answers go out as OnRespondToImageResize,
    // and handleUiAction then uploads those images with the chosen flag.
    state.imageResizeConfirmation?.let { confirmation ->
        ImageResizeDialog(
            confirmation,
            onConfirm = { onUiAction(OnRespondToImageResize(it, true)) },
            onCancel = { onUiAction(OnRespondToImageResize(it, false)) }
        )
    }

    // The bottom sheet is shown or hidden purely through this flag, which is turned on by
    // OnEditImagesClick and off by OnDismissManageImagesBottomSheet.
    if (state.showEditImagesBottomSheet) {
        ManageImagesBottomSheetWrapper(state = state, onUiAction = onUiAction)
    }
}

/**
 * Scrollable body that stacks the editor, the attachment previews and a divider with equal
 * spacing.
 */
@Composable
private fun ComposerBody(
    modifier: Modifier,
    images: List<ComposeAttachmentUiModel>,
    videos: List<ComposeAttachmentUiModel>,
    files: List<ComposeAttachmentUiModel>,
    gifs: List<ComposeAttachmentUiModel>,
    embedUrls: List<AttachmentUiModel.Url>,
    onTextChanged: (MarkdownEditText) -> Unit = {},
    onUiAction: (UiAction) -> Unit = {}
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg),
        horizontalAlignment = Alignment.Start
    ) {
        // onEditorReady receives the editor view itself; the caller stores it in bodyEditText,
        // which is what triggers the listener and prefill effects.
        MarkdownEditorAndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = VallelixTheme.spacing.spacingLg,
                    top = VallelixTheme.spacing.spacingLg,
                    end = VallelixTheme.spacing.spacingLg
                ),
            hint = stringResource(R.string.WHATS_NEW),
            onEditorReady = onTextChanged
        )

        // Attachment interactions are only turned into UiActions here; tapping any media opens the
        // image management sheet through OnEditImagesClick.
        ComposerAttachments(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg),
            images = images,
            videos = videos,
            files = files,
            gifs = gifs,
            urls = embedUrls,
            onMediaClick = { onUiAction(OnEditImagesClick) },
            onPlayVideoClick = { onUiAction(OnPlayVideoClick(it)) },
            onUrlClick = { onUiAction(OnEmbedUrlCLick(it)) },
            onUrlDeleteClick = { onUiAction(OnDeleteEmbedUrlCLick(it)) },
            onDeleteClick = { onUiAction(OnDeleteAttachmentClick(it)) }
        )

        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg),
            thickness = 1.dp,
            color = VallelixTheme.colorScheme.borderSecondary,
        )
    }
}

/**
 * Composer bar whose mention button is handled directly on the editor, while every other item is
 * dispatched as an action.
 */
@Composable
private fun ComposerBarWrapper(
    state: ComposeState,
    bodyEditText: MarkdownEditText?,
    onUiAction: (UiAction) -> Unit
) {
    // MENTION never reaches handleUiAction. Dismissing the keyboard first clears editor focus,
    // which hides this bar through the focus listener, and then sends DismissKeyboard to hide the
    // keyboard itself.
    ComposerBar(
        composerBarState = state.composerBarState,
        text = bodyEditText,
        config = ComposerBarDefaults.config(true, true, true),
        onItemClick = {
            if (it == ComposerBarItemType.MENTION) {
                bodyEditText?.startMention()
            } else {
                onUiAction(OnBarItemClick(it))
            }
        },
        onTextFormatClick = { onUiAction(OnExpandTextFormatter) },
        onBackClick = { onUiAction(OnDismissTextFormatter) },
        onTextFormatItemClick = { textFormatItemType, isChecked ->
            onUiAction(OnTextFormatItemClick(textFormatItemType, isChecked)) },
        onDismissKeyboardClick = {
            bodyEditText?.clearFocus()
            onUiAction(
                DismissKeyboard
            )}
    )
}

/**
 * Wraps the image management sheet; it opens fully expanded because partial expansion is skipped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ManageImagesBottomSheetWrapper(state: ComposeState, onUiAction: (UiAction) -> Unit) {
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ManageImagesBottomSheet(
        sheetState = sheetState,
        images = state.images,
        onDismissRequest = { onUiAction(OnDismissManageImagesBottomSheet) },
        onAddMoreImage = {
            scope.launch {
                // The hide animation finishes before the image picker is launched, so the picker
                // does not open over a sheet that is still animating.
                sheetState.hide()
                onUiAction(OnBarItemClick(ComposerBarItemType.IMAGE))
            }
        },
        onDeleteImage = { onUiAction(OnDeleteAttachmentClick(it)) },
        onDoneClick = {
            scope.launch {
                // The sheet finishes hiding before its visibility flag is cleared, so it closes
                // with an animation instead of leaving composition abruptly.
                sheetState.hide()
                onUiAction(OnDismissManageImagesBottomSheet)
            }
        }
    )
}

/**
 * Central dispatcher that maps each UiAction to a view model call or launcher start for this
 * draft; actions with no branch fall into else and are ignored.
 */
private fun handleUiAction(
    action: UiAction,
    messageEid: String,
    state: ComposeState,
    isEditing: Boolean,
    isRecipientNonChangeable: Boolean,
    activity: FragmentActivity,
    viewModel: ComposeMessageViewModel,
    analyticsWrapper: AnalyticsWrapper,
    keyboardController: SoftwareKeyboardController?,
    groupSelectionLauncher: ManagedActivityResultLauncher<Intent, *>,
    photoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, *>,
    cameraIntentHolder: CaptureImageIntentHolder,
    cameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    videoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, *>,
    fileLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    when (action) {
        // Same back handling as the system BackHandler.
        OnBack -> viewModel.backClick(messageEid, state.status)
        DismissKeyboard -> keyboardController?.hide()
        is OnChangeRecipient -> {
            // The recipient can be changed only on a new draft whose caller allows it; for example
            // isEditing false and isRecipientNonChangeable false opens the picker, and either
            // being true ignores the tap.
            if (!isEditing && !isRecipientNonChangeable) {
                launchRecipientPicker(activity, groupSelectionLauncher)
            }
        }
        is OnTextFormatItemClick -> viewModel.selectTextFormat(action.type, action.isChecked)
        // Confirming the unsaved-changes dialog passes the draft id and type; cancelling needs
        // neither.
        OnConfirmUnsavedChangesDialog -> viewModel.confirmUnsavedChangesDialog(messageEid, MessageModel.Type.UPDATE)
        OnCancelUnsavedChangesDialog -> viewModel.cancelUnsavedChangesDialog()
        is OnBarItemClick -> {
            // Each bar item opens its own picker; other item types, such as MENTION, fall into
            // else and do nothing.
            when (action.type) {
                // Only a successful Giphy result is attached; a cancelled or failed selection is
                // dropped.
                ComposerBarItemType.GIF -> launchGiphySelection(activity) { result ->
                    if (result is GiphyResult.Success) {
                        viewModel.giphySelected(messageEid, result.media, MessageModel.Type.UPDATE)
                    }
                }
                ComposerBarItemType.IMAGE -> {
                    photoPickerLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
                ComposerBarItemType.CAMERA -> {
                    // The capture intent is launched only when ensureCameraPermission returns
                    // true; otherwise this tap launches nothing.
                    if (PermissionUtil.ensureCameraPermission(activity)) {
                        // The result callback later reads destinationFile from this same holder to
                        // find the captured image.
                        cameraLauncher.launch(cameraIntentHolder.createCaptureIntent(activity))
                    }
                }
                ComposerBarItemType.VIDEO -> {
                    videoPickerLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
                    )
                }
                ComposerBarItemType.FILE -> {
                    fileLauncher.launch(FileUtils.createChooseFileIntentWithResult(activity))
                }
                else -> Unit
            }
        }
        is OnUserMentionItemClick -> viewModel.clearUserSuggestions()
        is OnDeleteAttachmentClick -> viewModel.deleteAttachment(messageEid, action.attachment)
        // Opening and closing the image sheet is left to the view model, which drives
        // showEditImagesBottomSheet.
        OnEditImagesClick -> viewModel.editImages()
        OnDismissManageImagesBottomSheet -> viewModel.dismissEditImages()
        is OnRespondToImageResize -> {
            // The resize choice is logged before the upload, so the event records the answer
            // whatever happens next.
            analyticsWrapper.sendImageResizingEvent(
                messageType = MessageModel.Type.UPDATE,
                isContinue = action.shouldResize
            )
            // Re-uploads the images from the confirmation with an explicit flag, in contrast to
            // the picker path, which leaves it null.
            uploadImages(viewModel, messageEid, action.imageUris.map { it.toString() }, action.shouldResize)
        }
        is OnPlayVideoClick -> viewModel.playVideoClick(messageEid, MessageModel.Type.UPDATE, action.video)
        is OnDeleteEmbedUrlCLick -> viewModel.deleteUrlMeta(messageEid, action.embedUrl)
        is OnEmbedUrlCLick -> NavigationHelpers.openUrl(activity, action.embedUrl.url)
        // Selecting text and tapping the format button both expand the text formatter.
        OnTextSelected, OnExpandTextFormatter -> viewModel.expandTextFormatter()
        OnDismissTextFormatter -> viewModel.dismissTextFormatter()
        is OnTextChanged -> viewModel.checkMentions(messageEid, action.sequence, action.start, action.count)
        is AfterTextChanged -> viewModel.bodyChanged(messageEid, action.text, MessageModel.Type.UPDATE, true)
        is OnTextStyleFocused -> viewModel.onTextStyleFocused(action.types)
        is OnSubmit -> {
            // The isEditing flag tells the view model whether to send a new message or an edit of
            // an existing one.
            viewModel.sendMessage(
                messageEid,
                action.text,
                isEditing,
                true
            )
        }
        else -> Unit
    }
}

/**
 * Opens group selection in the recipient-for-updates mode with a localized picker title; the
 * result reaches the group launcher callback in UpdateComposerScreen.
 */
private fun launchRecipientPicker(
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, *>
) {
    launcher.launch(
        GroupSelectionActivity.getIntent(
            context,
            GroupSelectionCollectionType.RecipientPickerForUpdates(context.getString(R.string.COMPOSE_GROUP_PICKER_TITLE))
        )
    )
}

/**
 * Thin wrapper that fixes the message type to UPDATE; shouldResize stays null unless the user
 * answered the resize dialog.
 */
private fun uploadImages(viewModel: UploadsViewModelDelegate, messageEid: String, imageUris: List<String>, shouldResize: Boolean? = null) {
    viewModel.uploadImages(
        messageEid = messageEid,
        imageUris = imageUris,
        messageType = MessageModel.Type.UPDATE,
        shouldResize = shouldResize
    )
}

private fun uploadFile(
    viewModel: UploadsViewModelDelegate,
    messageEid: String,
    fileUri: String?,
    uploadType: String
) {
    // A null or empty URI, as from a cancelled picker, uploads nothing.
    if (!fileUri.isNullOrEmpty()) {
        viewModel.uploadFile(
            messageEid = messageEid,
            fileUri = fileUri,
            uploadType = uploadType,
            messageType = MessageModel.Type.UPDATE
        )
    }
}

/**
 * Wires the editor view to the composer: focus drives composer bar visibility, text edits go
 * through the watcher, and selection and span changes become UiActions.
 */
private fun setMarkdownEditTextListeners(
    markdownEditText: MarkdownEditText?,
    bodyTextWatcher: SimpleTextWatcher,
    onUiAction: (UiAction) -> Unit,
    onFocusChangeListener: (Boolean) -> Unit = {}
) {
    // Nothing is attached before the editor view exists.
    if (markdownEditText != null) {
        // Assigning the property replaces any earlier focus listener on this view.
        markdownEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            onFocusChangeListener(hasFocus)
        }
        markdownEditText.addTextChangedListener(bodyTextWatcher)
        markdownEditText.setMarkdownEditorEventListener {
            when (it) {
                MarkdownEditorEvent.OnTextSelected -> onUiAction(OnTextSelected)
                // Clearing the body produces no action.
                MarkdownEditorEvent.OnBodyCleared -> Unit
            }
        }
        // Reports the styles under the cursor so the formatter can show which ones are active.
        markdownEditText.setSpansListener { onUiAction(OnTextStyleFocused(it)) }
    }
}

/**
 * Design preview with an empty ComposeState and no-op actions, so no view model or launchers are
 * involved.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        UpdateComposerScreenContent(
            state = ComposeState(),
            networkPath = null,
            onUiAction = { }
        )
    }
}
