/*
 * Builds the screen for writing a new news message or editing an existing one. NewsComposerScreen
 * gets the view model, registers every activity-result launcher and keeps the title and body text
 * itself, then passes plain values and callbacks to NewsComposerScreenContent, which lays out the
 * scaffold and ComposerBody. Every user gesture arrives as a UiAction and is routed by
 * handleUiAction, either to a view model call or to a launcher; launcher results flow back to the
 * view model through uploadImages, uploadFile and handleImageCropperResult. One-off fields of
 * ComposeNewsState are read with get(state) inside LaunchedEffect blocks and acted on only when
 * non-null; these start cropping, navigation, error display and cover persistence. On first load
 * the view model is initialised with the composer eid before the news and the optional recipient
 * are loaded.
 */
package com.vallelix.feature.news.composer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.ExecuteOnFirstLoad
import com.vallelix.composable.attachments.file.FileAttachmentsDefaults
import com.vallelix.composable.composer.ComposerRecipientSection
import com.vallelix.composable.composer.ComposerSettings
import com.vallelix.composable.composer.attachments.ComposerAttachments
import com.vallelix.composable.composer.attachments.image.ImageResizeDialog
import com.vallelix.composable.composer.attachments.image.ManageImagesBottomSheet
import com.vallelix.composable.composer.coverimage.ComposerCoverImage
import com.vallelix.composable.composer.coverimage.ComposerCoverType
import com.vallelix.composable.composer.coverimage.CoverImageLabel
import com.vallelix.composable.composer.textfield.BaseTextField
import com.vallelix.composable.composer.textfield.TitleTextField
import com.vallelix.composable.dialog.BasicAlertDialog
import com.vallelix.composable.dialog.UnsavedChangesDialog
import com.vallelix.composable.topbar.ComposerTopBar
import com.vallelix.error.ErrorHandler
import com.vallelix.extensions.sendImageResizingEvent
import com.vallelix.feature.compose.composerbar.ComposerBarItemType
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.feature.compose.news.ComposeNewsState
import com.vallelix.feature.compose.news.ComposeNewsViewModel
import com.vallelix.feature.groupselection.GroupSelectionActivity
import com.vallelix.feature.groupselection.GroupSelectionCollectionType
import com.vallelix.feature.groupselection.rememberGroupSelectionLauncher
import com.vallelix.feature.news.components.LossFormattingDialog
import com.vallelix.feature.news.components.RTEDescription
import com.vallelix.feature.uploads.UploadsViewModelDelegate
import com.vallelix.module.data.model.domain.MessageModel.Type.NEWS
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.ui.activities.ImageCropperActivity
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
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
import com.vallelix.util.ui.compose.TextFieldValueChanges
import com.vallelix.util.uiactions.ChangeImageType
import com.vallelix.util.uiactions.DismissKeyboard
import com.vallelix.util.uiactions.OnBack
import com.vallelix.util.uiactions.OnBarItemClick
import com.vallelix.util.uiactions.OnCancelUnsavedChangesDialog
import com.vallelix.util.uiactions.OnChangeCoverImage
import com.vallelix.util.uiactions.OnChangeRecipient
import com.vallelix.util.uiactions.OnConfirmUnsavedChangesDialog
import com.vallelix.util.uiactions.OnDeleteAttachmentClick
import com.vallelix.util.uiactions.OnDismissManageImagesBottomSheet
import com.vallelix.util.uiactions.OnEditImagesClick
import com.vallelix.util.uiactions.OnPlayVideoClick
import com.vallelix.util.uiactions.OnRespondToImageResize
import com.vallelix.util.uiactions.OnSelectPublishDate
import com.vallelix.util.uiactions.OnSubmit
import com.vallelix.util.uiactions.OnToggleAcknowledgeable
import com.vallelix.util.uiactions.OnToggleCommentable
import com.vallelix.util.uiactions.OnToggleReactable
import com.vallelix.util.uiactions.OnToggleScheduledPublication
import com.vallelix.util.uiactions.SetLoseFormattingAcknowledged
import com.vallelix.util.uiactions.UiAction
import nl.vallelix.g4sforyou.R
import java.time.LocalDateTime
import kotlinx.coroutines.launch

/**
 * Stateful entry point that owns the view model, launchers and local text state. A non-null
 * messageEid puts the screen in edit mode; a non-null recipientEid is preloaded as the recipient
 * with enterNewsAsRestricted set; isRecipientNonChangeable is only consulted when the recipient
 * picker is requested.
 */
@Suppress("LongMethod")
@Composable
fun NewsComposerScreen(
    messageEid: String?,
    recipientEid: String?,
    isRecipientNonChangeable: Boolean,
    onNavigateTo: (NavigateTo) -> Unit,
) {
    // The cast throws if the host is not an AppCompatActivity. The activity then serves as the
    // context for intents, permission checks, toasts and ErrorHandler.
    val activity = LocalActivity.current as AppCompatActivity
    val statusBarStyle = LocalStatusBarStyle.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val analyticsWrapper = LocalAnalyticsWrapper.current
    val viewModel = hiltViewModel<ComposeNewsViewModel>()
    val state = viewModel.observeUiState()

    // the edited message keeps its eid, a new message gets a freshly created one
    val composerMessageEid = rememberSaveable {
        // rememberSaveable keeps this eid across configuration changes and process recreation, so
        // uploads, cover saves and send all keep referring to the same message.
        mutableStateOf(messageEid ?: CommonUtils.createComposerMessageEid())
    }
    // Keyed on messageEid, so the edit flag is recomputed only when a different message is passed
    // in.
    val shouldEditMessage = remember(messageEid) { mutableStateOf(messageEid != null) }

    // Expects the picker to return a Group result; the chosen group's eid is loaded as the
    // recipient.
    val recipientPickerLauncher = rememberGroupSelectionLauncher { result ->
        viewModel.loadRecipient((result as GroupSelectionActivity.SelectedRecipientExtra.Group).groupEid)
    }

    // A null uri means the picker was closed without a choice, so nothing reaches the view model.
    val coverImagePickerLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.also { viewModel.coverImageSelected(it.toString()) }
        }

    // Cropping is started by the cropImage effect further down, and its result is handled here.
    val imageCropperLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleImageCropperResult(it, viewModel)
    }

    // Picked images are uploaded under the composer eid, read at callback time; shouldResize stays
    // null on this path.
    val imagePickerLauncher = rememberVisualMediaPickerLauncher(activity) { uris ->
        uploadImages(viewModel, composerMessageEid.value, uris.map(Uri::toString))
    }
    // The holder keeps the destination file chosen in createCaptureIntent, because the camera
    // result carries no uri; the callback below reads that file to find the photo.
    val captureIntentHolder = remember { CaptureImageIntentHolder() }
    // Uploads only on RESULT_OK with a known destination file; a cancelled capture or a missing
    // file does nothing.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val uri = captureIntentHolder.destinationFile?.toUri()?.toString()
            if (uri != null) uploadImages(viewModel, composerMessageEid.value, listOf(uri))
        }
    }

    // A second holder, so a cover capture and an attachment capture cannot overwrite each other's
    // destination file. The cover destination reaches the view model beforehand through
    // coverImageCaptureStarted, which is why coverImageCaptured takes no argument.
    val coverImageCaptureIntentHolder = remember { CaptureImageIntentHolder() }
    val coverImageCameraLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.coverImageCaptured()
            }
        }

    // Only the first picked uri is uploaded, with type "video"; an empty selection gives null,
    // which uploadFile skips.
    val videoPickerLauncher = rememberVisualMediaPickerLauncher(activity) { uris ->
        uploadFile(viewModel, composerMessageEid.value, uris.firstOrNull()?.toString(), "video")
    }

    // Takes the data uri from the chooser result, with type "file"; a result without data gives
    // null, which uploadFile skips.
    val filePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        uploadFile(viewModel, composerMessageEid.value, it.data?.data?.toString(), "file")
    }

    // Title and body are kept here as TextFieldValue so that cursor and selection survive
    // recomposition, while the view model gets only the plain text. They use plain remember, so
    // after recreation they start empty and are refilled from state.news only in edit mode.
    val title = remember { mutableStateOf(TextFieldValue(text = "")) }
    val body = remember { mutableStateOf(TextFieldValue(text = "")) }
    // Set after a successful send that included a video; the screen then stays open until the
    // dialog is confirmed.
    val isVideoProcessingDialogShown = remember { mutableStateOf(false) }

    // Keyed on Unit, so the status bar style is set once when the screen enters composition.
    LaunchedEffect(Unit) {
        statusBarStyle.value = StatusBarStyle.LIGHT_ADAPTIVE
    }

    // The calls run in sequence: init receives the composer eid, then loadNews gets the edit flag,
    // and then the recipient loads only if recipientEid was given.
    ExecuteOnFirstLoad {
        viewModel.init(composerMessageEid.value)
        viewModel.loadNews(shouldEditMessage.value)
        recipientEid?.run { viewModel.loadRecipient(recipientEid, enterNewsAsRestricted = true) }
    }

    // Each text change updates the local field first and then passes only its text to the view
    // model; the TextFieldValueChanges argument is ignored.
    NewsComposerScreenContent(
        state = state.value,
        title = title.value,
        body = body.value,
        onTitleChange = { titleInput, _ ->
            title.value = titleInput
            viewModel.onTitleTextChanged(titleInput.text)
        },
        onBodyChange = { bodyInput, _ ->
            body.value = bodyInput
            viewModel.onBodyTextChanged(bodyInput.text)
        },

        onUiAction = { uiAction ->
            handleUiAction(
                uiAction,
                composerMessageEid.value,
                state.value,
                viewModel,
                activity,
                shouldEditMessage.value,
                isRecipientNonChangeable,
                keyboardController,
                focusManager,
                analyticsWrapper,
                recipientPickerLauncher,
                coverImagePickerLauncher,
                imagePickerLauncher,
                captureIntentHolder,
                cameraLauncher,
                coverImageCaptureIntentHolder,
                coverImageCameraLauncher,
                videoPickerLauncher,
                filePickerLauncher,
            )
        },
    )

    // Fills the fields from the loaded news only in edit mode and only while both are empty, so a
    // later emission of news never overwrites typed text. For example, once the user has typed
    // "Hi" as the title, a new emission of news leaves both fields untouched.
    LaunchedEffect(state.value.news, shouldEditMessage.value) {
        if (shouldEditMessage.value && body.value.text.isEmpty() && title.value.text.isEmpty()) {
            state.value.news?.run {
                title.value = TextFieldValue(text = this.title)
                body.value = TextFieldValue(text = this.body)
            }
        }
    }

    // When the view model requests a crop, the image uri opens the cropper set up for news covers;
    // the cropped result returns through imageCropperLauncher and handleImageCropperResult.
    LaunchedEffect(state.value.cropImage) {
        state.value.cropImage.get(state.value)?.uri?.let { imageUri ->
            val cropIntent = ImageCropperActivity.getStartIntentForNewsCover(activity, imageUri)
            imageCropperLauncher.launch(cropIntent)
        }
    }

    // Whenever a new cover image eid appears in state, it is saved against the composer eid.
    LaunchedEffect(state.value.coverImageEid) {
        state.value.coverImageEid.get(state.value)?.let {
            viewModel.saveCoverImageEid(it, composerMessageEid.value)
        }
    }

    // System back is routed like the top bar's OnBack action, passing the current status to
    // backClick.
    BackHandler { viewModel.backClick(composerMessageEid.value, state.value.status) }

    // A send that included a video shows the processing dialog; any other send closes the screen
    // at once.
    LaunchedEffect(state.value.sendingSucceed) {
        state.value.sendingSucceed.get(state.value)?.let {
            if (it.hasVideo) {
                isVideoProcessingDialogShown.value = true
            } else {
                onNavigateTo(CloseScreen)
            }
        }
    }
    // Forwards destinations requested by the view model to the host navigation callback.
    LaunchedEffect(state.value.navigateTo) {
        state.value.navigateTo.get(state.value)?.let {
            onNavigateTo(it)
        }
    }

    // Keyed on both fields, so a change in either re-runs both checks; each check acts only when
    // its own get call returns a value.
    LaunchedEffect(state.value.error, state.value.uploadAttachmentFailed) {
        state.value.error.get(state.value)?.run {
            ErrorHandler.handleError(activity, this)
        }
        state.value.uploadAttachmentFailed.get(state.value)?.run {
            // Shows the same fixed message whatever the failure value holds.
            Toast.makeText(activity, R.string.ERROR_ATTACHING_FILE, Toast.LENGTH_SHORT).show()
        }
    }

    // The value read from state is passed straight back to the view model for the resolution
    // check.
    LaunchedEffect(state.value.checkCoverImageResolution) {
        state.value.checkCoverImageResolution.get(state.value)?.let {
            viewModel.checkCoverImageResolution(it)
        }
    }

    // The dialog ignores back presses and outside taps, so confirming it is the only way it
    // closes, and confirming also closes the screen.
    if (isVideoProcessingDialogShown.value) {
        BasicAlertDialog(
            title = stringResource(R.string.VIDEO_PROCESSING),
            body = stringResource(R.string.ALERT_NEWS_PROCESSING_VIDEO),
            confirmButtonText = stringResource(R.string.ACTION_CONTINUE),
            confirmButtonColor = VallelixTheme.colorScheme.textPrimary,
            onConfirm = {
                isVideoProcessingDialogShown.value = false
                onNavigateTo(CloseScreen)
            },
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            ),
        )
    }
}

/**
 * Stateless scrolling form that derives what it shows from ComposeNewsState and reports every
 * interaction as a UiAction or as a text or focus callback.
 */
@Composable
@Suppress("LongMethod")
internal fun ComposerBody(
    modifier: Modifier,
    state: ComposeNewsState,
    title: TextFieldValue,
    body: TextFieldValue,
    onTitleChange: (TextFieldValue, TextFieldValueChanges) -> Unit = { _, _ -> },
    onBodyChange: (TextFieldValue, TextFieldValueChanges?) -> Unit = { _, _ -> },
    onBodyFocusChange: (Boolean) -> Unit = { },
    onUiAction: (UiAction) -> Unit = { },
) {
    // Cover precedence is a newly chosen coverImage uri, then the existing news headerImage, then
    // the default URL. For example, when editing news that has a header image and no new pick, the
    // header image is shown.
    val imageUrl = remember(state.coverImage, state.news?.headerImage, state.defaultCoverImageUrl) {
        mutableStateOf(state.coverImage?.uri ?: state.news?.headerImage ?: state.defaultCoverImageUrl)
    }
    // Falls back to the current time when there is no publishAt, as with a new message, so the
    // schedule input always has a value to show.
    val scheduledDateTime = remember(state.news?.publishAt) {
        mutableStateOf(state.news?.publishAt?.toLocalDateTime() ?: LocalDateTime.now())
    }
    // Commentable unless the restriction state is NOT_COMMENTABLE or NO_INTERACTIONS. With null
    // news both comparisons hold, so the result is true; NOT_REACTABLE gives commentable true and
    // reactable false.
    val commentable = remember(state.news?.restrictionState) {
        mutableStateOf(
            state.news?.restrictionState != RestrictableModel.State.NOT_COMMENTABLE &&
                state.news?.restrictionState != RestrictableModel.State.NO_INTERACTIONS,
        )
    }
    // Mirrors commentable: false only for NOT_REACTABLE or NO_INTERACTIONS.
    val reactable = remember(state.news?.restrictionState) {
        mutableStateOf(
            state.news?.restrictionState != RestrictableModel.State.NOT_REACTABLE &&
                state.news?.restrictionState != RestrictableModel.State.NO_INTERACTIONS,
        )
    }

    val htmlBody = state.news?.htmlBody
    val loseFormattingAcknowledged = state.news?.loseFormattingAcknowledged

    // The elvis binds tighter than &&, so this is a non-empty htmlBody AND (acknowledged?.not() ?:
    // false). An htmlBody "<p>x</p>" with acknowledged false gives true; with acknowledged null or
    // true it gives false.
    val isRTE = remember(loseFormattingAcknowledged, htmlBody) {
        mutableStateOf(
            !htmlBody.isNullOrEmpty() && loseFormattingAcknowledged?.not() ?: false,
        )
    }

    // Local to this composable; only the acknowledgement itself reaches the view model, through
    // SetLoseFormattingAcknowledged.
    val isLossFormattingDialogShown = remember {
        mutableStateOf(false)
    }

    if (isLossFormattingDialogShown.value) {
        LossFormattingDialog(
            loseFormattingClicked = {
                onUiAction(SetLoseFormattingAcknowledged(true))
                isLossFormattingDialogShown.value = false
            },
            onDismiss = { isLossFormattingDialogShown.value = false },
        )
    }

    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The trailing lambda forwards the chosen ChangeImageType, which handleUiAction maps to
        // the gallery, the camera or a reset.
        ComposerCoverImage(
            coverImageUrl = imageUrl.value,
            type = ComposerCoverType.NEWS,
            isLoading = state.isUploadCoverImageInProgress,
            label = CoverImageLabel(state.news?.isDuplicate ?: false, stringResource(id = R.string.LABEL_DUPLICATED)),
        ) { onUiAction(OnChangeCoverImage(it)) }
        TitleTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = VallelixTheme.spacing.spacingLg, horizontal = VallelixTheme.spacing.spacingLg),
            value = title,
            onValueChange = onTitleChange,
            placeholder = stringResource(R.string.NEWS_HEADLINE_PLACEHOLDER),
        )
        // Shows scheduledDateTime, which defaults to now; toggling and picking a date are both
        // forwarded as actions, and the view model decides the stored values.
        SchedulePublicationInput(
            state.isScheduled,
            scheduledDateTime.value,
            onCheckedChanged = { onUiAction(OnToggleScheduledPublication(it)) },
            onSelectPublishDate = { onUiAction(OnSelectPublishDate(it)) },
        )
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))

        AcknowledgeableInput(
            isAcknowledgeable = state.news?.isAcknowledgeable ?: false,
            onAcknowledgeableChange = { onUiAction(OnToggleAcknowledgeable(it)) },
        )
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXl))
        HorizontalDivider(
            Modifier.fillMaxWidth().padding(horizontal = VallelixTheme.spacing.spacingLg),
            thickness = 1.dp,
            color = VallelixTheme.colorScheme.borderSecondary,
        )
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXl))
        ComposerSettings(
            isCommentable = commentable.value,
            isReactable = reactable.value,
            onCommentableCheckChange = { commentableValue ->
                onUiAction(OnToggleCommentable(commentableValue))
            },
            onReactableCheckChange = { reactableValue ->
                onUiAction(OnToggleReactable(reactableValue))
            },
        )
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXl))
        // In rich-text mode the plain body field and the attachments are replaced by a
        // description; tapping it opens the loss dialog. Once state.news reports the loss as
        // acknowledged, isRTE becomes false and the editable field returns.
        if (isRTE.value) {
            RTEDescription(onClick = {
                isLossFormattingDialogShown.value = true
            })
        } else {
            BaseTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = VallelixTheme.spacing.spacingXl),
                value = body,
                placeholder = stringResource(R.string.WRITE_SOMETHING_PLACEHOLDER),
                onValueChange = onBodyChange,
                onFocusChange = onBodyFocusChange,
            )
            ComposerAttachments(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = VallelixTheme.spacing.spacingLg),
                images = state.images,
                videos = state.videos,
                files = state.files,
                contentPadding = FileAttachmentsDefaults.contentPadding(
                    start = VallelixTheme.spacing.spacingLg,
                    end = VallelixTheme.spacing.spacingLg,
                ),
                onMediaClick = { onUiAction(OnEditImagesClick) },
                onPlayVideoClick = { onUiAction(OnPlayVideoClick(it)) },
                onDeleteClick = { onUiAction(OnDeleteAttachmentClick(it)) },
            )
        }
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXl))
    }
}

/**
 * Stateless screen layout: a top bar whose submit enabling is derived from state, the recipient
 * section, the body, and overlays driven by state flags. Taking only values and callbacks lets the
 * preview and tests render it without a view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun NewsComposerScreenContent(
    state: ComposeNewsState,
    title: TextFieldValue,
    body: TextFieldValue,
    onTitleChange: (TextFieldValue, TextFieldValueChanges) -> Unit = { _, _ -> },
    onBodyChange: (TextFieldValue, TextFieldValueChanges?) -> Unit = { _, _ -> },
    onUiAction: (UiAction) -> Unit = { },
) {
    // Send is allowed only when status is CAN_SEND and no cover upload is running. The remember
    // keys rebuild the derived state whenever either input changes.
    val sendEnabled = remember(state.status, state.isUploadCoverImageInProgress) {
        derivedStateOf {
            state.status == ComposeNewsState.Status.CAN_SEND && !state.isUploadCoverImageInProgress
        }
    }

    val isRTE = remember { mutableStateOf(false) }

    Scaffold(
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
        topBar = {
            ComposerTopBar(
                title = stringResource(R.string.SHARE_NEWS),
                enableSubmit = sendEnabled.value,
                onBackClick = { onUiAction(OnBack) },
                onSubmitClick = { onUiAction(OnSubmit()) },
            )
        },
        content = {
            Column(modifier = Modifier.padding(it).consumeWindowInsets(it)) {
                ComposerRecipientSection(
                    modifier = Modifier.fillMaxWidth(),
                    authorAvatarUrl = state.profileAvatarUrl,
                    recipients = state.recipients,
                    onSelectRecipientsClickedCallback = { onUiAction(OnChangeRecipient) },
                )
                // weight(1f) gives the body the height left below the recipient section, so its
                // own verticalScroll has a bounded viewport.
                ComposerBody(
                    modifier = Modifier.weight(1f),
                    state = state,
                    title = title,
                    body = body,
                    onTitleChange = onTitleChange,
                    onBodyChange = onBodyChange,
                    onBodyFocusChange = { isRTE.value = it },
                    onUiAction = onUiAction,
                )
            }
        },
    )

    // The overlays below are drawn after the Scaffold, so they sit above it and appear or
    // disappear with their state flags.
    if (state.showEditImagesBottomSheet) {
        ManageImagesBottomSheetWrapper(state.images, onUiAction)
    }

    if (state.showUnsavedChangesDialog) {
        UnsavedChangesDialog(
            onCancel = { onUiAction(OnCancelUnsavedChangesDialog) },
            onConfirm = { onUiAction(OnConfirmUnsavedChangesDialog) },
        )
    }

    // Both answers send back the same confirmation object; handleUiAction then uploads its uris
    // with shouldResize set to the answer.
    state.imageResizeConfirmation?.let {
        ImageResizeDialog(
            imageResizeConfirmation = it,
            onConfirm = { onUiAction(OnRespondToImageResize(it, true)) },
            onCancel = { onUiAction(OnRespondToImageResize(it, false)) },
        )
    }
}

/**
 * Wraps the image management sheet; skipPartiallyExpanded makes it open fully and never rest
 * half-open.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("LongMethod")
private fun ManageImagesBottomSheetWrapper(
    images: List<ComposeAttachmentUiModel>,
    onUiAction: (UiAction) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // the sheet is hidden before the follow-up action is forwarded
    ManageImagesBottomSheet(
        sheetState = sheetState,
        images = images,
        onDismissRequest = { onUiAction(OnDismissManageImagesBottomSheet) },
        onAddMoreImage = {
            coroutineScope.launch {
                // hide suspends until the sheet animation ends, so the forwarded action runs only
                // after the sheet is out of the way.
                sheetState.hide()
                // Reuses the composer bar's IMAGE branch, so "add more" opens the same image
                // picker as the bar.
                onUiAction(OnBarItemClick(type = ComposerBarItemType.IMAGE))
            }
        },
        onDeleteImage = { onUiAction(OnDeleteAttachmentClick(it)) },
        onDoneClick = {
            coroutineScope.launch {
                sheetState.hide()
                // Ends in the same action as a swipe or outside dismissal, after the hide
                // animation finishes.
                onUiAction(OnDismissManageImagesBottomSheet)
            }
        },
    )
}

/**
 * Single dispatcher for every UiAction of the screen. The arguments are values read when the
 * action fires, including a snapshot of state; unhandled actions fall to the empty else branch.
 */
private fun handleUiAction(
    uiAction: UiAction,
    messageEid: String,
    state: ComposeNewsState,
    viewModel: ComposeNewsViewModel,
    activity: FragmentActivity,
    shouldEditMessage: Boolean,
    isRecipientNonChangeable: Boolean,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    analyticsWrapper: AnalyticsWrapper,
    recipientPickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    coverImagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    imagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    captureIntentHolder: CaptureImageIntentHolder,
    cameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    coverImageCaptureIntentHolder: CaptureImageIntentHolder,
    coverImageCameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    videoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<Uri>>,
    filePickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    // Each branch either calls the view model directly or starts a launcher whose result returns
    // through the callbacks registered in NewsComposerScreen.
    when (uiAction) {
        is OnChangeRecipient -> {
            // duplicated news can always change the recipient
            if (state.news?.isDuplicate == true || (!shouldEditMessage && !isRecipientNonChangeable)) {
                // Apart from duplicates, the picker opens only for a new message whose caller did
                // not fix the recipient; tapping while editing non-duplicate news does nothing.
                launchRecipientPicker(activity, recipientPickerLauncher)
            }
        }
        is OnChangeCoverImage -> {
            when (uiAction.type) {
                ChangeImageType.Gallery -> coverImagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                // The camera starts only when ensureCameraPermission returns true. The intent is
                // created before coverImageCaptureStarted, because creating it is what sets
                // destinationFile.
                ChangeImageType.Camera -> if (PermissionUtil.ensureCameraPermission(activity)) {
                    val captureIntent = coverImageCaptureIntentHolder.createCaptureIntent(activity)
                    viewModel.coverImageCaptureStarted(coverImageCaptureIntentHolder.destinationFile)
                    coverImageCameraLauncher.launch(captureIntent)
                }
                // Deletes the current cover and clears the saved cover eid for this message.
                ChangeImageType.Reset -> {
                    viewModel.deleteCoverImageConfirmed()
                    viewModel.saveCoverImageEid(null, messageEid)
                }
            }
        }
        is OnToggleScheduledPublication -> viewModel.toggleScheduledPublication(uiAction.isScheduled)
        is OnToggleAcknowledgeable -> viewModel.isAcknowledgeableChanged(uiAction.isAcknowledgeable)
        is OnToggleCommentable -> viewModel.toggleCommentable(uiAction.isCommentable)
        is OnToggleReactable -> viewModel.toggleReactable(uiAction.isReactable)
        is OnSelectPublishDate -> viewModel.publishDateSelected(uiAction.selectedDateTime)
        is OnBarItemClick -> {
            when (uiAction.type) {
                // Same permission rule as the cover camera, but it uses the attachment holder,
                // whose file the camera callback uploads.
                ComposerBarItemType.CAMERA -> if (PermissionUtil.ensureCameraPermission(activity)) {
                    val captureIntent = captureIntentHolder.createCaptureIntent(activity)
                    cameraLauncher.launch(captureIntent)
                }
                ComposerBarItemType.IMAGE -> imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                ComposerBarItemType.VIDEO -> videoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
                ComposerBarItemType.FILE -> FileUtils.createChooseFileIntentWithResult(activity).also {
                    filePickerLauncher.launch(it)
                }
                else -> {}
            }
        }
        OnEditImagesClick -> viewModel.editImages()
        OnDismissManageImagesBottomSheet -> viewModel.dismissEditImages()
        OnConfirmUnsavedChangesDialog -> viewModel.confirmUnsavedChangesDialog(messageEid = messageEid)
        OnCancelUnsavedChangesDialog -> viewModel.cancelUnsavedChangesDialog()
        is OnDeleteAttachmentClick -> viewModel.deleteAttachment(uiAction.attachment)
        is OnPlayVideoClick -> {
            viewModel.playVideoClick(
                messageEid = messageEid,
                messageType = NEWS,
                video = uiAction.video,
            )
        }
        is OnRespondToImageResize -> {
            // The analytics event records the user's choice, and the upload runs either way;
            // declining uploads with shouldResize false instead of dropping the images.
            analyticsWrapper.sendImageResizingEvent(NEWS, isContinue = uiAction.shouldResize)
            uploadImages(
                viewModel,
                messageEid,
                uiAction.imageUris.map(Uri::toString),
                uiAction.shouldResize,
            )
        }
        DismissKeyboard -> {
            // force = true clears focus even if the focused element would otherwise keep it; the
            // keyboard controller can be null, hence the safe call.
            focusManager.clearFocus(true)
            keyboardController?.hide()
        }
        // Same path as the system BackHandler, with the status from the state snapshot.
        OnBack -> viewModel.backClick(messageEid, state.status)
        is OnSubmit -> viewModel.onSendClicked(shouldEditMessage)
        is SetLoseFormattingAcknowledged -> viewModel.setLoseFormattingAcknowledged(uiAction.isAcknowledged)
        else -> {}
    }
}

/**
 * Opens group selection in news recipient mode with a localized title; the result is handled by
 * the callback given to rememberGroupSelectionLauncher.
 */
private fun launchRecipientPicker(
    context: Context,
    recipientPickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    val title = context.getString(R.string.COMPOSE_GROUP_PICKER_TITLE)
    recipientPickerLauncher.launch(
        GroupSelectionActivity.getIntent(
            context,
            GroupSelectionCollectionType.RecipientPickerForNews(
                title = title,
            ),
        ),
    )
}

/**
 * Tags the upload as NEWS for the given eid. shouldResize is null from the picker and camera
 * paths, and true or false when it comes from the resize dialog.
 */
private fun uploadImages(
    viewModel: UploadsViewModelDelegate,
    messageEid: String,
    imageUris: List<String>,
    shouldResize: Boolean? = null,
) {
    viewModel.uploadImages(
        messageEid = messageEid,
        imageUris = imageUris,
        messageType = NEWS,
        shouldResize = shouldResize,
    )
}

/**
 * Skips null or empty uris, so cancelled pickers never start an upload; uploadType is "video" or
 * "file" depending on the caller.
 */
private fun uploadFile(
    viewModel: UploadsViewModelDelegate,
    messageEid: String,
    fileUri: String?,
    uploadType: String,
) {
    fileUri?.takeUnless { it.isEmpty() }?.run {
        viewModel.uploadFile(
            messageEid = messageEid,
            fileUri = this,
            uploadType = uploadType,
            messageType = NEWS,
        )
    }
}

/**
 * Acts only on RESULT_OK with a data uri, passing the cropped image together with the fixed tag
 * "news_header_background".
 */
private fun handleImageCropperResult(result: ActivityResult, viewModel: ComposeNewsViewModel) {
    if (result.resultCode == Activity.RESULT_OK) {
        result.data?.data?.let { imageUri ->
            viewModel.coverImageCropped(imageUri.toString(), "news_header_background")
        }
    }
}

/**
 * Design-time rendering of ComposerBody with a sample state that is scheduled and sendable, with
 * an empty title and body.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        ComposerBody(
            modifier = Modifier,
            state = ComposeNewsState(
                null,
                "https://www.example.com/coverImage1234.jpg",
                "https://www.example.com/defaultImage.jpg",
                listOf(
                    ComposeAttachmentUiModel(
                        id = "file1234",
                        fileUri = "https://www.example.com/file1234.pdf",
                        name = "file1234.pdf",
                        isDocument = true,
                        type = ComposeAttachmentUiModel.AttachmentType.FILE,
                        mimeType = "application/pdf",
                        fileSize = "123456 MB",
                    ),
                    ComposeAttachmentUiModel(
                        id = "image1234",
                        fileUri = "https://www.example.com/file1234.jpg",
                        mimeType = "image/jpeg",
                        fileSize = "123456 MB",
                    ),
                ),
                isScheduled = true,
                status = ComposeNewsState.Status.CAN_SEND,
            ),
            title = TextFieldValue(text = ""),
            body = TextFieldValue(text = ""),
        )
    }
}
