/*
 * Drives the event composer screen for creating a private or public event or editing an existing
 * one. EventComposerScreen sets up a Hilt view model, the activity-result launchers and the local
 * title, body and location text state, then renders EventComposerScreenContent and ComposerBody.
 * Taps become UiAction values that handleUiAction turns into view model calls or picker, camera
 * and cropper launches, and the launcher callbacks send their results back to the view model.
 * One-shot fields on the state, read through get(uiState), are handled in LaunchedEffects that
 * close the screen, navigate, open the cropper, report errors or feed values back to the view
 * model. The view model is initialised once before recipients are loaded.
 */
package com.vallelix.feature.event.composer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.ExecuteOnFirstLoad
import com.vallelix.composable.composer.ComposerSettings
import com.vallelix.composable.composer.coverimage.ComposerCoverImage
import com.vallelix.composable.composer.coverimage.ComposerCoverType
import com.vallelix.composable.composer.textfield.BaseTextField
import com.vallelix.composable.composer.textfield.TitleTextField
import com.vallelix.composable.dialog.UnsavedChangesDialog
import com.vallelix.composable.topbar.ComposerTopBar
import com.vallelix.controller.adapter.delegates.renderers.events.EventDateTimeRenderer
import com.vallelix.error.ErrorHandler
import com.vallelix.feature.compose.event.ComposeEventState
import com.vallelix.feature.compose.event.ComposeEventState.ComposerEventType
import com.vallelix.feature.compose.event.ComposeEventViewModel
import com.vallelix.feature.groupselection.GroupSelectionActivity
import com.vallelix.feature.groupselection.GroupSelectionCollectionType
import com.vallelix.feature.groupselection.rememberGroupSelectionLauncher
import com.vallelix.ui.activities.ImageCropperActivity
import com.vallelix.ui.activities.SelectUsersActivity
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.PermissionUtil
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.helper.CaptureImageIntentHolder
import com.vallelix.util.ui.compose.TextFieldValueChanges
import com.vallelix.util.uiactions.ChangeImageType
import com.vallelix.util.uiactions.OnBack
import com.vallelix.util.uiactions.OnCancelUnsavedChangesDialog
import com.vallelix.util.uiactions.OnChangeCoverImage
import com.vallelix.util.uiactions.OnChangeRecipient
import com.vallelix.util.uiactions.OnConfirmUnsavedChangesDialog
import com.vallelix.util.uiactions.OnSelectEndDate
import com.vallelix.util.uiactions.OnSelectStartDate
import com.vallelix.util.uiactions.OnSubmit
import com.vallelix.util.uiactions.OnToggleAllDayEvent
import com.vallelix.util.uiactions.OnToggleCommentable
import com.vallelix.util.uiactions.OnToggleReactable
import com.vallelix.util.uiactions.UiAction
import nl.vallelix.g4sforyou.R
import java.time.LocalDateTime

private const val EVENT_BODY_MIN_LINES = 5

@Composable
fun EventComposerScreen(
    editMessageEid: String?,
    type: ComposerEventType,
    recipientEid: String?,
    isRecipientNonChangeable: Boolean = false,
    onNavigateTo: (NavigateTo) -> Unit
) {
    // The screen must be hosted in an AppCompatActivity, because this unchecked cast throws
    // otherwise. The same activity is later used as a FragmentActivity for permission checks and
    // as a Context for building intents.
    val context = LocalActivity.current as AppCompatActivity
    // Despite its name, this holds the status bar style state from LocalStatusBarStyle, and the
    // effect below writes to its value.
    val navigationViewModel = LocalStatusBarStyle.current
    val analyticsWrapper = LocalAnalyticsWrapper.current
    val viewModel = hiltViewModel<ComposeEventViewModel>()
    val uiState by viewModel.observeUiState()
    // Keyed on editMessageEid, so it is recomputed when a different eid arrives. It is true only
    // when an event eid to edit was passed in.
    var isEditing by remember(editMessageEid) { mutableStateOf(editMessageEid != null) }

    // The cast assumes the group picker always returns a Group selection. The picker is only
    // launched with RecipientPickerForEvents, and any other result type would throw here.
    val groupRecipientPickerLauncher = rememberGroupSelectionLauncher { selectedRecipient ->
        viewModel.selectRecipient((selectedRecipient as GroupSelectionActivity.SelectedRecipientExtra.Group).groupEid)
    }

    // Only RESULT_OK results are read, so a cancelled user selection leaves the current recipients
    // unchanged.
    val selectUsersLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            handleUserSelectionResult(viewModel, it)
        }
    }

    val coverImagePickerLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.PickVisualMedia()) {
            // The visual media picker returns null when the user backs out, and in that case no
            // cover image is set.
            if (it != null) {
                viewModel.coverImageSelected(it.toString())
            }
        }

    // State to keep track of the file where the captured image will be saved to so its uri can be sent with the intent
    val coverImageCaptureIntentHolder = remember { CaptureImageIntentHolder() }

    // The destination file was registered with the view model before launch in handleUiAction. A
    // successful capture therefore only needs to signal completion.
    val coverImageCameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.coverImageCaptured()
        }
    }

    // Every cropper result is forwarded, and the helper applies the result-code and data checks.
    val imageCropperLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleImageCropperResult(it, viewModel)
    }

    // The text fields keep their full TextFieldValue, including selection and cursor, in
    // composition. The view model only ever receives the plain text through the change callbacks
    // below.
    var titleValue by remember { mutableStateOf(TextFieldValue("")) }

    var bodyValue by remember { mutableStateOf(TextFieldValue("")) }

    var locationValue by remember { mutableStateOf(TextFieldValue("")) }

    // A Unit key makes this run once when the screen enters composition.
    LaunchedEffect(Unit) {
        navigationViewModel.value = StatusBarStyle.LIGHT_ADAPTIVE
    }

    // init runs before the recipient load inside the same block, so the view model already knows
    // whether it is editing before recipients are requested.
    ExecuteOnFirstLoad {
        viewModel.init(editEventId = editMessageEid)

        handleRecipientLoad(
            viewModel = viewModel,
            composerEventType = type,
            recipientEid = recipientEid
        )
    }

    // This lambda is rebuilt on each recomposition, so the uiState and isEditing it captures are
    // the latest ones when an action fires.
    val onUiAction: (UiAction) -> Unit = { uiAction ->
        handleUiAction(
            uiAction = uiAction,
            composerEventType = type,
            isEditing = isEditing,
            isRecipientNonChangeable = isRecipientNonChangeable,
            context = context,
            uiState = uiState,
            viewModel = viewModel,
            analyticsWrapper = analyticsWrapper,
            groupRecipientPickerLauncher = groupRecipientPickerLauncher,
            selectUsersLauncher = selectUsersLauncher,
            coverImagePickerLauncher = coverImagePickerLauncher,
            coverImageCaptureIntentHolder = coverImageCaptureIntentHolder,
            coverImageCameraLauncher = coverImageCameraLauncher
        )
    }

    EventComposerScreenContent(
        state = uiState,
        type = type,
        titleValue = titleValue,
        bodyValue = bodyValue,
        locationValue = locationValue,
        onTitleChange = { newValue, _ ->
            titleValue = newValue
            viewModel.saveEventTitle(titleValue.text)
        },
        onBodyChange = { newValue, _ ->
            bodyValue = newValue
            viewModel.saveEventBody(bodyValue.text)
        },
        onLocationChange = { newValue, _ ->
            locationValue = newValue
            viewModel.saveEventLocation(locationValue.text)
        },
        onUiAction = onUiAction
    )

    // The system back gesture goes through the same backClick path as the toolbar back action,
    // passing the current status.
    BackHandler {
        viewModel.backClick(uiState.status)
    }

    LaunchedEffect(uiState.eventModel, isEditing) {
        // Prefill happens only in edit mode and only while both title and body are empty, so text
        // the user has typed is not overwritten when eventModel updates. For example, a model with
        // title "Meetup" and a null body yields title "Meetup" and an empty body. If both fields
        // are later emptied, the next eventModel change fills them again.
        if (isEditing && bodyValue.text.isEmpty() && titleValue.text.isEmpty()) {
            uiState.eventModel?.let { model ->
                titleValue = TextFieldValue(model.title)
                bodyValue = TextFieldValue(model.body ?: "")
                locationValue = TextFieldValue(model.location)
            }
        }
    }

    // The effect reruns whenever the wrapper object changes, and a non-null value closes the
    // screen.
    LaunchedEffect(uiState.sendingSucceed) {
        uiState.sendingSucceed.get(uiState)?.let {
            onNavigateTo(CloseScreen)
        }
    }

    LaunchedEffect(uiState.cropImage) {
        // The cropper is only launched when the requested image has a uri. Its result arrives in
        // imageCropperLauncher.
        uiState.cropImage.get(uiState)?.let { image ->
            image.uri?.let { cropperUri ->
                val intent = ImageCropperActivity.getStartIntentForEventCover(context, cropperUri)
                imageCropperLauncher.launch(intent)
            }
        }
    }

    // The uploaded cover eid is sent back to the view model to be saved with the event.
    LaunchedEffect(uiState.coverImageEid) {
        uiState.coverImageEid.get(uiState)?.let { coverImageEid ->
            viewModel.saveCoverImageEid(coverImageEid)
        }
    }

    LaunchedEffect(uiState.navigateTo) {
        uiState.navigateTo.get(uiState)?.let { navigateTo ->
            onNavigateTo(navigateTo)
        }
    }

    // Errors are shown through ErrorHandler using the hosting activity.
    LaunchedEffect(uiState.error) {
        uiState.error.get(uiState)?.let { error ->
            ErrorHandler.handleError(context, error)
        }
    }

    // The view model asks for this check by emitting an eid, and the screen calls it back with
    // that eid.
    LaunchedEffect(uiState.checkCoverImageResolution) {
        uiState.checkCoverImageResolution.get(uiState)?.let { eid ->
            viewModel.checkCoverImageResolution(eid)
        }
    }
}

@Composable
private fun EventComposerScreenContent(
    state: ComposeEventState,
    type: ComposerEventType,
    titleValue: TextFieldValue,
    bodyValue: TextFieldValue,
    locationValue: TextFieldValue,
    onTitleChange: (TextFieldValue, TextFieldValueChanges) -> Unit = { _, _ -> },
    onBodyChange: (TextFieldValue, TextFieldValueChanges?) -> Unit = { _, _ -> },
    onLocationChange: (TextFieldValue, TextFieldValueChanges) -> Unit = { _, _ -> },
    onUiAction: (UiAction) -> Unit = {}
) {
    // Submit is enabled only when the status is CAN_CREATE and no cover upload is running. For
    // example, CAN_CREATE with an upload in progress keeps it disabled until the upload flag
    // clears.
    val enableSubmit by remember(state.status, state.isUploadCoverImageInProgress) {
        derivedStateOf {
            state.status == ComposeEventState.Status.CAN_CREATE && !state.isUploadCoverImageInProgress
        }
    }

    // Recomputed only when type changes. It uses the same title mapping as the user picker.
    val topBarStringId by remember(type) {
        mutableIntStateOf(getTopBarStringId(type))
    }

    Scaffold(
        topBar = {
            ComposerTopBar(
                title = stringResource(id = topBarStringId),
                enableSubmit = enableSubmit,
                onBackClick = {
                    onUiAction(OnBack)
                },
                onSubmitClick = {
                    onUiAction(OnSubmit())
                }
            )
        },
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt
    ) { padding ->
        EventComposerScreenContentBody(
            contentPadding = padding,
            state = state,
            titleValue = titleValue,
            bodyValue = bodyValue,
            locationValue = locationValue,
            onTitleValueChange = onTitleChange,
            onBodyValueChange = onBodyChange,
            onLocationValueChange = onLocationChange,
            onUiAction = onUiAction
        )
    }

    // The dialog is drawn after the Scaffold, so it appears above the content. Both buttons are
    // routed through onUiAction.
    if (state.showUnsavedChangesDialog) {
        UnsavedChangesDialog(
            onCancel = { onUiAction(OnCancelUnsavedChangesDialog) },
            onConfirm = { onUiAction(OnConfirmUnsavedChangesDialog) }
        )
    }
}

/**
 * Lays out the scrollable form in this order: cover image, title, description (shown only when not
 * editing), schedule, location, a divider and the comment and reaction settings. Every interaction
 * except text input is reported as a UiAction.
 */
@Composable
internal fun ComposerBody(
    modifier: Modifier,
    state: ComposeEventState,
    titleValue: TextFieldValue,
    bodyValue: TextFieldValue,
    locationValue: TextFieldValue,
    onTitleChange: (TextFieldValue, TextFieldValueChanges) -> Unit,
    onBodyChange: (TextFieldValue, TextFieldValueChanges?) -> Unit,
    onLocationChange: (TextFieldValue, TextFieldValueChanges) -> Unit,
    onUiAction: (UiAction) -> Unit
) {
    val coverImage = state.coverImage

    val headerBackgroundUrl = state.eventModel?.headerBackgroundUrl

    val defaultCoverImageUrl = state.defaultCoverImageUrl

    // The cover uses the locally chosen image uri first, then the event's header background, then
    // the default. For example, with no local image and a header url present, the header url is
    // shown.
    val coverImageUrl by remember(coverImage, headerBackgroundUrl, defaultCoverImageUrl) {
        mutableStateOf(
            coverImage?.uri
                ?: headerBackgroundUrl
                ?: defaultCoverImageUrl
        )
    }

    // Both dates are remembered per model value and reset whenever the model's date changes.
    // Without a model they fall back to the current time at first composition, and that time stays
    // cached until the key changes. Date picks go to the view model and return here through
    // eventModel.
    var startDate by remember(state.eventModel?.startDate) { mutableStateOf(state.eventModel?.startDate ?: LocalDateTime.now()) }
    var endDate by remember(state.eventModel?.endDate) { mutableStateOf(state.eventModel?.endDate ?: LocalDateTime.now()) }

    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ComposerCoverImage(
            coverImageUrl = coverImageUrl,
            type = ComposerCoverType.EVENT,
            isLoading = state.isUploadCoverImageInProgress,
            onImageTypeChange = {
                onUiAction(OnChangeCoverImage(it))
            }
        )

        TitleTextField(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = VallelixTheme.spacing.spacingLg,
                    end = VallelixTheme.spacing.spacingLg,
                    top = VallelixTheme.spacing.spacingLg
                ),
            value = titleValue,
            onValueChange = onTitleChange,
            placeholder = stringResource(id = R.string.EVENT_TITLE_PLACEHOLDER)
        )

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXs))

        // The description field is hidden in edit mode, so an existing body cannot be changed from
        // this screen.
        if (!state.isEditing) {
            BaseTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = VallelixTheme.spacing.spacingLg),
                value = bodyValue,
                placeholder = stringResource(id = R.string.ADD_DESCRIPTION),
                minLines = EVENT_BODY_MIN_LINES,
                onValueChange = onBodyChange
            )
        }

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingLg))

        EventScheduleInput(
            startDate = startDate,
            endDate = endDate,
            isAllDayEvent = state.eventModel?.isAllDay == true,
            onAllDayEventChange = {
                onUiAction(OnToggleAllDayEvent(it))
            },
            onSelectStartDate = {
                onUiAction(OnSelectStartDate(it))
            },
            onSelectEndDate = {
                onUiAction(OnSelectEndDate(it))
            }
        )

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))

        LocationTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg),
            value = locationValue,
            onValueChange = onLocationChange
        )

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXl))

        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().padding(horizontal = VallelixTheme.spacing.spacingLg),
            color = VallelixTheme.colorScheme.borderPrimary,
            thickness = 1.dp
        )

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingXl))

        ComposerSettings(
            isCommentable = state.eventModel?.isCommentable == true,
            isReactable = state.eventModel?.isReactable == true,
            onCommentableCheckChange = {
                onUiAction(OnToggleCommentable(it))
            },
            onReactableCheckChange = {
                onUiAction(OnToggleReactable(it))
            }
        )

        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingLg))
    }
}

/**
 * Private events load the current user's recipients, and public events preselect recipientEid only
 * when one is given. Edit mode loads nothing because the recipient is not changed while editing.
 */
private fun handleRecipientLoad(
    viewModel: ComposeEventViewModel,
    composerEventType: ComposerEventType,
    recipientEid: String?
) {
    when (composerEventType) {
        ComposerEventType.PRIVATE_EVENT -> {
            viewModel.getUserRecipient()
        }

        ComposerEventType.PUBLIC_EVENT -> {
            recipientEid?.let {
                viewModel.selectRecipient(it)
            }
        }

        ComposerEventType.EDIT_EVENT -> {
            // no-op
        }
    }
}

/**
 * Maps each UiAction to one view model call or launcher launch. Action types not listed here fall
 * through to the empty else branch and are ignored.
 */
@Suppress("LongMethod")
private fun handleUiAction(
    uiAction: UiAction,
    composerEventType: ComposerEventType,
    isEditing: Boolean,
    isRecipientNonChangeable: Boolean,
    context: FragmentActivity,
    uiState: ComposeEventState,
    viewModel: ComposeEventViewModel,
    analyticsWrapper: AnalyticsWrapper,
    groupRecipientPickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    selectUsersLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    coverImagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    coverImageCaptureIntentHolder: CaptureImageIntentHolder,
    coverImageCameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    when (uiAction) {
        OnChangeRecipient -> {
            // Recipient changes are ignored while editing or when the caller locked the recipient.
            // Private events pick users with the current recipients preselected, and every other
            // type uses the group picker.
            if (!isEditing && !isRecipientNonChangeable) {
                if (composerEventType == ComposerEventType.PRIVATE_EVENT) {
                    launchUserRecipientPicker(context, composerEventType, selectUsersLauncher, uiState.recipients.map { it.eid })
                } else {
                    launchRecipientPicker(context, groupRecipientPickerLauncher)
                }
            }
        }

        is OnChangeCoverImage -> {
            when (uiAction.type) {
                ChangeImageType.Gallery -> {
                    // ImageOnly limits the system picker to images, so videos cannot be chosen as
                    // a cover.
                    val imageRequest = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    coverImagePickerLauncher.launch(imageRequest)
                }

                ChangeImageType.Camera -> {
                    // The camera is launched only when ensureCameraPermission returns true.
                    // Otherwise this tap does nothing here.
                    if (PermissionUtil.ensureCameraPermission(context)) {
                        // The intent must be created first so that the holder has a destination
                        // file. That file is registered with the view model before launch because
                        // coverImageCaptured takes no arguments.
                        val captureImageIntent = coverImageCaptureIntentHolder.createCaptureIntent(context)
                        viewModel.coverImageCaptureStarted(coverImageCaptureIntentHolder.getDestinationFile())
                        coverImageCameraLauncher.launch(captureImageIntent)
                    }
                }

                ChangeImageType.Reset -> {
                    // Resetting clears both the image and the saved cover eid, so the cover falls
                    // back to the header or default url.
                    viewModel.deleteCoverImageConfirmed()
                    viewModel.saveCoverImageEid(null)
                }
            }
        }

        is OnToggleAllDayEvent -> {
            viewModel.setAllDay(uiAction.isAllDayEvent)
        }

        is OnToggleCommentable -> {
            viewModel.toggleCommentable(uiAction.isCommentable)
        }

        is OnToggleReactable -> {
            viewModel.toggleReactable(uiAction.isReactable)
        }

        is OnSelectStartDate -> {
            viewModel.onDateTimeSelected(uiAction.selectedDateTime, EventDateTimeRenderer.EventDateTimeType.START_DATE)
        }

        is OnSelectEndDate -> {
            viewModel.onDateTimeSelected(uiAction.selectedDateTime, EventDateTimeRenderer.EventDateTimeType.END_DATE)
        }

        is OnSubmit -> {
            viewModel.onSendClicked()
        }

        OnCancelUnsavedChangesDialog -> {
            viewModel.cancelUnsavedChangesDialog()
        }

        OnConfirmUnsavedChangesDialog -> {
            viewModel.confirmUnsavedChangesDialog()
        }

        OnBack -> {
            viewModel.backClick(uiState.status)
        }

        else -> {}
    }
}

/**
 * Opens the user picker with the current recipient eids preselected and the same title as the top
 * bar. The selection comes back through handleUserSelectionResult.
 */
private fun launchUserRecipientPicker(
    context: Context,
    composerEventType: ComposerEventType,
    selectUsersLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    currentUserRecipientEids: List<String>
) {
    selectUsersLauncher.launch(
        SelectUsersActivity.newIntent(
            context,
            null,
            null,
            currentUserRecipientEids,
            0,
            context.getString(getTopBarStringId(composerEventType)),
            null,
            true,
            false,
            false,
            false,
            false,
            null
        )
    )
}

/**
 * Opens the group picker titled with COMPOSE_GROUP_PICKER_TITLE, and the chosen group arrives in
 * the groupRecipientPickerLauncher callback.
 */
private fun launchRecipientPicker(context: Context, groupRecipientPickerLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
    groupRecipientPickerLauncher.launch(
        GroupSelectionActivity.getIntent(
            context,
            GroupSelectionCollectionType.RecipientPickerForEvents(context.getString(R.string.COMPOSE_GROUP_PICKER_TITLE))
        )
    )
}

private fun handleImageCropperResult(it: ActivityResult, viewModel: ComposeEventViewModel) {
    // Only a successful crop that includes a result uri reaches the view model. The uri is passed
    // as a string together with the fixed "event_header_background" key.
    if (it.resultCode == Activity.RESULT_OK) {
        it.data?.data?.let { resultUri ->
            viewModel.coverImageCropped(resultUri.toString(), "event_header_background")
        }
    }
}

private fun handleUserSelectionResult(viewModel: ComposeEventViewModel, result: ActivityResult) {
    // A missing extra skips the update entirely, while an empty list is still passed on. For
    // example, a list of two eids replaces the recipients with those two users.
    val selectedUsersEids = result.data?.getStringArrayListExtra("SELECTED_USERS_EIDS")
    selectedUsersEids?.let {
        viewModel.getUserRecipient(it)
    }
}

@StringRes
private fun getTopBarStringId(eventComposerType: ComposerEventType) = when (eventComposerType) {
    ComposerEventType.PRIVATE_EVENT -> R.string.COMPOSE_EVENT_CREATE_PRIVATE_EVENT
    ComposerEventType.PUBLIC_EVENT -> R.string.COMPOSE_EVENT_CREATE_PUBLIC_EVENT
    ComposerEventType.EDIT_EVENT -> R.string.MESSAGE_EVENT_EDIT
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
    }
}
