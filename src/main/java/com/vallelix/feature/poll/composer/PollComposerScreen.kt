/*
 * Builds the poll composer screen: a scaffold with a top bar, title and description fields, a list
 * of editable answers and comment and reaction toggles, all drawn from ComposePollViewModel's
 * state. PollComposerScreen keeps the title and description text itself and sends both to the view
 * model on every edit. Answer edits, removals, toggles, back presses and submit travel as UiAction
 * values into handleUiAction, which maps each one to a single view model call. On first load the
 * poll is set up from pollEid before any preset recipient is selected. Effects watch the state for
 * a successful post or a close request, which close the screen, and for a post failure, which goes
 * to ErrorHandler.
 */
package com.vallelix.feature.poll.composer

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.MutableLiveData
import com.vallelix.composable.ExecuteOnFirstLoad
import com.vallelix.composable.composer.ComposerCardItem
import com.vallelix.composable.composer.ComposerSettings
import com.vallelix.composable.composer.textfield.BaseTextField
import com.vallelix.composable.composer.textfield.TitleTextField
import com.vallelix.composable.dialog.BasicAlertDialog
import com.vallelix.composable.dialog.UnsavedChangesDialog
import com.vallelix.composable.topbar.ComposerTopBar
import com.vallelix.error.ErrorHandler
import com.vallelix.feature.compose.poll.ComposePollState
import com.vallelix.feature.compose.poll.ComposePollViewModel
import com.vallelix.feature.groupselection.GroupSelectionActivity
import com.vallelix.feature.groupselection.GroupSelectionCollectionType
import com.vallelix.feature.groupselection.rememberGroupSelectionLauncher
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.InputAnswerUiModel
import com.vallelix.feature.compose.message.RecipientUiModel
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.ui.compose.TextFieldValueChanges
import com.vallelix.util.uiactions.OnAnswerChange
import com.vallelix.util.uiactions.OnBack
import com.vallelix.util.uiactions.OnCancelUnsavedChangesDialog
import com.vallelix.util.uiactions.OnChangeRecipient
import com.vallelix.util.uiactions.OnConfirmUnsavedChangesDialog
import com.vallelix.util.uiactions.OnRemoveAnswer
import com.vallelix.util.uiactions.OnSubmit
import com.vallelix.util.uiactions.OnToggleCommentable
import com.vallelix.util.uiactions.OnToggleReactable
import com.vallelix.util.uiactions.UiAction
import nl.vallelix.g4sforyou.R

/**
 * Entry point of the screen. A non-null pollEid puts it in editing mode, which also blocks
 * changing the recipient. A non-null recipientEid is selected as soon as the screen first loads.
 */
@Composable
fun PollComposerScreen(
    pollEid: String?,
    recipientEid: String?,
    isRecipientNonChangeable: Boolean,
    onNavigateTo: (NavigateTo) -> Unit,
) {
    // The cast requires the screen to be hosted in an AppCompatActivity; any other host throws a
    // ClassCastException here.
    val activity: AppCompatActivity = LocalActivity.current as AppCompatActivity
    val focusManager = LocalFocusManager.current
    val keyboardManager: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    val statusBarConfig: MutableLiveData<StatusBarStyle> = LocalStatusBarStyle.current
    // The view model is scoped by Hilt to the current navigation owner, so its state outlives
    // recomposition. uiState is re-read on every emission.
    val viewModel = hiltViewModel<ComposePollViewModel>()
    val uiState by viewModel.observeUiState()

    // Editing mode depends only on whether pollEid was given. It controls both the pre-fill effect
    // below and whether the recipient picker may open.
    val isEditing = remember(recipientEid) { mutableStateOf(pollEid != null) }
    // Title and description are held here rather than in the view model, so cursor and selection
    // survive recomposition. Only their plain text is passed on.
    val pollTitleTextFieldValue = remember { mutableStateOf(TextFieldValue("")) }
    val pollDescriptionTextFieldValue = remember { mutableStateOf(TextFieldValue("")) }

    val groupRecipientPickerLauncher =
        rememberGroupSelectionLauncher {
            // The picker result is cast to the Group extra. Any other result type would throw a
            // ClassCastException instead of being ignored.
            viewModel.selectRecipient((it as GroupSelectionActivity.SelectedRecipientExtra.Group).groupEid)
        }

    // Keyed on Unit, so the status bar style is set once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        statusBarConfig.value = StatusBarStyle.LIGHT_ADAPTIVE
    }

    // initPoll is called before the recipient is applied, so a preset recipient is selected on a
    // poll that has already been set up.
    ExecuteOnFirstLoad {
        viewModel.initPoll(pollEid)
        handleRecipientLoad(viewModel, recipientEid)
    }

    // Each field callback first stores the new value and then sends both current texts. Because
    // the store happens first, the view model always gets the latest text of the edited field
    // together with the unchanged other field.
    PollComposerScreenContent(
        uiState,
        pollTitleTextFieldValue.value,
        pollDescriptionTextFieldValue.value,
        onTitleFieldChanged = { value, _ ->
            pollTitleTextFieldValue.value = value
            viewModel.savePollChanges(pollTitleTextFieldValue.value.text, pollDescriptionTextFieldValue.value.text)
        },
        onDescriptionFieldChanged = { value, _ ->
            pollDescriptionTextFieldValue.value = value
            viewModel.savePollChanges(pollTitleTextFieldValue.value.text, pollDescriptionTextFieldValue.value.text)
        },
        uiAction = { uiAction ->
            handleUiAction(uiAction, viewModel, isEditing.value, isRecipientNonChangeable, focusManager, keyboardManager, activity, groupRecipientPickerLauncher)
        },
    )

    // The system back gesture goes to the same onBackPressed as the top bar's back button (through
    // OnBack). Unsaved-changes handling therefore behaves the same for both.
    BackHandler(onBack = viewModel::onBackPressed)

    // When editing, fill the empty fields with the loaded poll's question and description.
    LaunchedEffect(uiState.question, uiState.description, isEditing.value) {
        // Fields are filled only while both are still empty, so text the user has already typed is
        // never overwritten. For example, loading a poll whose question is "Lunch?" with a null
        // description sets only the title.
        if (isEditing.value && pollTitleTextFieldValue.value.text.isEmpty() && pollDescriptionTextFieldValue.value.text.isEmpty()) {
            uiState.question?.let { pollTitleTextFieldValue.value = TextFieldValue(it) }
            uiState.description?.let { pollDescriptionTextFieldValue.value = TextFieldValue(it) }
        }
    }

    // Runs whenever postPollSucceed changes. The screen closes only when its value, read against
    // the current state, is non-null.
    LaunchedEffect(uiState.postPollSucceed) {
        if (uiState.postPollSucceed.get(uiState) != null) {
            onNavigateTo(CloseScreen)
        }
    }

    // Same pattern as the success effect; a non-null closeComposer value closes the screen without
    // posting.
    LaunchedEffect(uiState.closeComposer) {
        if (uiState.closeComposer.get(uiState) != null) {
            onNavigateTo(CloseScreen)
        }
    }

    // A non-null failure is passed to ErrorHandler with the activity. The screen stays open, so
    // the user can retry.
    LaunchedEffect(uiState.postPollFailed) {
        uiState.postPollFailed.get(uiState)?.let { error ->
            ErrorHandler.handleError(activity, error)
        }
    }
}

/**
 * Stateless layout of the composer. It takes all values as parameters and reports every change
 * through callbacks, which lets the preview render it with a fixed state and a no-op uiAction.
 */
@Composable
private fun PollComposerScreenContent(
    uiState: ComposePollState,
    title: TextFieldValue,
    description: TextFieldValue,
    onTitleFieldChanged: (TextFieldValue, TextFieldValueChanges) -> Unit = { _, _ -> },
    onDescriptionFieldChanged: (TextFieldValue, TextFieldValueChanges?) -> Unit = { _, _ -> },
    uiAction: (UiAction) -> Unit,
) {
    // The Scaffold's inner padding is passed to the body overload, so the content starts below the
    // top bar instead of under it.
    Scaffold(
        topBar = {
            ComposerTopBar(
                title = stringResource(R.string.START_POLL),
                enableSubmit = uiState.status == ComposePollState.Status.CAN_SEND,
                onBackClick = { uiAction(OnBack) },
                onSubmitClick = { uiAction(OnSubmit()) },
            )
        },
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
    ) { innerPadding ->
        PollComposerScreenContent(
            innerPadding,
            title,
            description,
            onTitleFieldChanged,
            onDescriptionFieldChanged,
            uiState,
            uiAction,
        )
    }

    // The dialog is driven purely by a state flag. Cancel maps to cancelUnsavedChangesDialog, and
    // confirm maps to discardChanges.
    if (uiState.showUnsavedChangesDialog) {
        UnsavedChangesDialog(
            onCancel = { uiAction(OnCancelUnsavedChangesDialog) },
            onConfirm = { uiAction(OnConfirmUnsavedChangesDialog) },
        )
    }
}

/**
 * Scrollable body with the question, description, answers, divider and settings in a fixed
 * top-to-bottom order. The caller supplies the outer modifier, for example the padding.
 */
@Composable
internal fun ComposerBody(
    modifier: Modifier,
    uiState: ComposePollState,
    title: TextFieldValue,
    description: TextFieldValue,
    onTitleFieldChanged: (TextFieldValue, TextFieldValueChanges) -> Unit,
    onDescriptionFieldChanged: (TextFieldValue, TextFieldValueChanges?) -> Unit = { _, _ -> },
    uiAction: (UiAction) -> Unit,
) {
    // verticalScroll keeps the lower settings reachable when many answers make the column taller
    // than the screen.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Brings the theme's spacing values (spacingLg, spacingSm, spacingXl) into scope for the
        // padding and spacers below.
        with(VallelixTheme.spacing) {
            // The question is limited to 100 characters, while the description and each answer
            // allow up to 255.
            TitleTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = spacingLg, top = spacingLg, end = spacingLg),
                value = title,
                onValueChange = onTitleFieldChanged,
                placeholder = stringResource(R.string.ASK_QUESTION_PLACEHOLDER),
                maxLength = 100,
            )
            Spacer(modifier = Modifier.height(spacingSm))
            BaseTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacingLg),
                value = description,
                onValueChange = onDescriptionFieldChanged,
                placeholder = stringResource(R.string.ADD_DESCRIPTION),
                maxLength = 255,
            )
            Spacer(modifier = Modifier.height(spacingLg))
            // Adapts the index-based answer callbacks into OnAnswerChange and OnRemoveAnswer
            // actions, so answers follow the same handleUiAction path as other events.
            PollAnswers(uiState.answers, { index, answer -> uiAction(OnAnswerChange(index, answer)) }, { index -> uiAction(OnRemoveAnswer(index)) })
            Spacer(modifier = Modifier.height(spacingXl))
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacingLg),
                thickness = 1.dp,
                color = VallelixTheme.colorScheme.borderPrimary,
            )
            Spacer(modifier = Modifier.height(spacingXl))
            // Toggle results are wrapped as OnToggleCommentable and OnToggleReactable actions with
            // the new boolean value.
            ComposerSettings(uiState.isCommentable, uiState.isReactable, { uiAction(OnToggleCommentable(it)) }, { uiAction(OnToggleReactable(it)) })
            Spacer(modifier = Modifier.height(spacingXl))
        }
    }
}

/**
 * Draws one answer field per entry inside a single card. The list position is passed along so each
 * callback can name the answer it belongs to.
 */
@Composable
private fun ColumnScope.PollAnswers(answers: List<InputAnswerUiModel>, onAnswerChange: (Int, String) -> Unit, onRemoveAnswer: (Int) -> Unit) {
    ComposerCardItem(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = VallelixTheme.spacing.spacingLg),
        text = {
            answers.forEachIndexed { index, answer ->
                PollAnswerTextField(index, answer, onAnswerChange, onRemoveAnswer)
            }
        },
    )
}

/**
 * A single answer row. Its text is copied into local state so typing updates at once, and each
 * edit is also reported with the row's index.
 */
@Composable
private fun PollAnswerTextField(
    index: Int,
    uiState: InputAnswerUiModel,
    onAnswerChanged: (Int, String) -> Unit,
    onRemoveAnswer: (Int) -> Unit = {},
) {
    // Keyed on the model's text, so the local copy is reset whenever the view model changes that
    // answer. A null text becomes an empty field.
    val text = remember(uiState.text) { mutableStateOf(value = uiState.text.orEmpty()) }

    val interactionSource = remember { MutableInteractionSource() }
    // Focus is read from the shared interaction source; it drives the border colour, the IME
    // action and whether the remove button reacts.
    val isFocused = interactionSource.collectIsFocusedAsState()

    val cursorColor = SolidColor(VallelixTheme.colorScheme.utilityBrandPrimary500)
    val focusedBorderColor = VallelixTheme.colorScheme.utilityBrandPrimary500
    // A row counts as expanded while focused or holding text. An empty row keeps the highlighted
    // border only while it has focus.
    val isExpanded = isFocused.value || text.value.isNotEmpty()
    val unfocusedBorderColor = VallelixTheme.colorScheme.borderDisabled
    with(VallelixTheme.spacing) {
        // The length cap is applied before both the local store and the callback. For example,
        // pasting 300 characters keeps and reports only the first 255.
        BasicTextField(
            value = text.value,
            onValueChange = {
                val filteredText = it.take(255)
                text.value = filteredText
                onAnswerChanged(index, filteredText)
            },
            modifier = Modifier.padding(horizontal = spacingLg),
            textStyle = VallelixTheme.typography.textSmRegular.copy(color = VallelixTheme.colorScheme.textPrimary),
            keyboardOptions = KeyboardOptions.Default.copy(
                imeAction = when {
                    // Only an empty last answer offers Done on the keyboard; every other row
                    // offers Next, moving focus onward.
                    uiState.isLastItem && text.value.isEmpty() -> ImeAction.Done
                    else -> ImeAction.Next
                },
            ),
            interactionSource = interactionSource,
            cursorBrush = cursorColor,
            decorationBox = @Composable { innerTextField ->
                TextFieldDefaults.DecorationBox(
                    value = text.value,
                    innerTextField = innerTextField,
                    enabled = true,
                    isError = false,
                    interactionSource = interactionSource,
                    singleLine = false,
                    visualTransformation = VisualTransformation.None,
                    contentPadding = PaddingValues(
                        start = spacingMd,
                        end = spacingXs,
                        top = spacingMd,
                        bottom = spacingMd,
                    ),
                    prefix = null,
                    suffix = {
                        RemovePollAnswerButton(
                            Modifier.wrapContentWidth(),
                            uiState,
                            isFocused.value,
                        ) { onRemoveAnswer(index) }
                    },
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = when {
                            // Focused and unfocused indicators share the same expanded-based rule,
                            // so the border does not change colour on those state changes alone.
                            isExpanded -> focusedBorderColor
                            else -> unfocusedBorderColor
                        },
                        unfocusedIndicatorColor = when {
                            isExpanded -> focusedBorderColor
                            else -> unfocusedBorderColor
                        },
                        focusedContainerColor = VallelixTheme.colorScheme.bgPrimary,
                        unfocusedContainerColor = VallelixTheme.colorScheme.bgPrimary,
                    ),
                    placeholder = {
                        PollAnswerPlaceholder(index, uiState)
                    },
                    shape = RoundedCornerShape(12.dp),
                    label = null,
                    leadingIcon = null,
                    trailingIcon = null,
                    supportingText = null,
                )
            },
        )
    }
}

/**
 * Chooses the placeholder for an answer row: the add-option prompt for the last item, or a
 * numbered option label for all others.
 */
@Composable
private fun PollAnswerPlaceholder(index: Int, uiState: InputAnswerUiModel) {
    Text(
        text = when {
            // Numbering is one-based, so index 0 shows option 1 and index 2 shows option 3. The
            // last item is styled with the lighter placeholder colour.
            uiState.isLastItem -> stringResource(id = R.string.POLL_ADD_OPTION_PLACEHOLDER)
            else -> stringResource(id = R.string.POLL_OPTION_PLACEHOLDER, index + 1)
        },
        style = VallelixTheme.typography.textSmRegular,
        color = when {
            uiState.isLastItem -> VallelixTheme.colorScheme.textPlaceholder
            else -> VallelixTheme.colorScheme.textTertiary
        },
    )
}

/**
 * Remove control for one answer. Its confirmation dialog state is local, so each row's dialog
 * opens and closes independently of the others.
 */
@Composable
private fun RemovePollAnswerButton(modifier: Modifier, uiState: InputAnswerUiModel, isFocused: Boolean, onRemoveAnswer: () -> Unit) {
    val showRemoveAnswerConfirmation = remember { mutableStateOf(false) }

    // Removing the minimum interactive size lets the button stay at its 24dp size instead of being
    // enlarged to Material's minimum touch target.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        // Clicks are ignored unless the row is focused, so the button removes or confirms only for
        // the answer being edited. Whether the answer counts as empty is judged by the model's
        // text.
        IconButton(
            onClick = {
                if (isFocused) {
                    // An empty last answer is removed right away, anything else asks for confirmation.
                    if (uiState.isLastItem) {
                        if (uiState.text.isNullOrEmpty()) {
                            onRemoveAnswer()
                        } else {
                            showRemoveAnswerConfirmation.value = true
                        }
                    } else {
                        showRemoveAnswerConfirmation.value = true
                    }
                }
            },
            modifier = modifier.size(24.dp),
        ) {
            Icon(
                ImageVector.vectorResource(id = R.drawable.ic_close),
                null,
            )
        }
    }

    // Both dialog buttons close the dialog first. Only confirm then removes the answer through the
    // row's callback.
    if (showRemoveAnswerConfirmation.value) {
        BasicAlertDialog(
            title = stringResource(id = R.string.REMOVE_ANSWER),
            body = stringResource(id = R.string.REMOVE_ANSWER_DESCRIPTION),
            confirmButtonText = stringResource(R.string.ACTION_REMOVE),
            cancelButtonText = stringResource(R.string.ACTION_CANCEL),
            onCancel = { showRemoveAnswerConfirmation.value = false },
            onConfirm = {
                showRemoveAnswerConfirmation.value = false
                onRemoveAnswer()
            },
        )
    }
}

/**
 * Single dispatcher from UI events to view model calls. Each event type maps to exactly one
 * branch, and the extra parameters are used only by the recipient and submit branches.
 */
private fun handleUiAction(
    uiAction: UiAction,
    viewModel: ComposePollViewModel,
    isEditing: Boolean,
    isRecipientNonChangeable: Boolean,
    focusManager: FocusManager,
    keyboardManager: SoftwareKeyboardController?,
    activity: AppCompatActivity,
    groupRecipientPickerLauncher: ManagedActivityResultLauncher<Intent, *>,
) {
    when (uiAction) {
        OnBack -> viewModel.onBackPressed()
        OnChangeRecipient -> {
            // The recipient picker opens only for a new poll whose recipient may change. In
            // editing mode, or when the recipient is fixed, OnChangeRecipient does nothing.
            if (!isEditing && !isRecipientNonChangeable) {
                groupRecipientPickerLauncher.launch(
                    GroupSelectionActivity.getIntent(
                        activity,
                        GroupSelectionCollectionType.RecipientPickerForPolls(activity.getString(R.string.COMPOSE_GROUP_PICKER_TITLE)),
                    ),
                )
            }
        }
        is OnAnswerChange -> viewModel.changeAnswer(uiAction.index, uiAction.text)
        is OnRemoveAnswer -> viewModel.removeAnswer(uiAction.index)
        OnCancelUnsavedChangesDialog -> viewModel.cancelUnsavedChangesDialog()
        // Confirming the unsaved-changes dialog discards the draft; closing the screen then
        // follows from the state effects, not from this call.
        OnConfirmUnsavedChangesDialog -> viewModel.discardChanges()
        is OnToggleCommentable -> viewModel.toggleCommentable(uiAction.isCommentable)
        is OnToggleReactable -> viewModel.toggleReactable(uiAction.isReactable)
        is OnSubmit -> {
            // Focus is force-cleared and the keyboard hidden before posting, so the IME is
            // dismissed while the post is in progress.
            focusManager.clearFocus(true)
            keyboardManager?.hide()
            viewModel.postPoll()
        }
    }
}

/**
 * A null recipientEid leaves the view model's recipient untouched. Only a provided id triggers
 * selectRecipient.
 */
private fun handleRecipientLoad(viewModel: ComposePollViewModel, recipientEid: String?) {
    recipientEid?.let {
        viewModel.selectRecipient(it)
    }
}

/**
 * Preview of a sendable poll with one filled answer and an empty trailing answer, which shows both
 * placeholder styles and an enabled submit button.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        PollComposerScreenContent(
            ComposePollState(
                status = ComposePollState.Status.CAN_SEND,
                recipient = RecipientUiModel(
                    eid = "1",
                    name = "Design working group",
                ),
                answers = listOf(
                    InputAnswerUiModel(key = 0, text = "Answer #1", isLastItem = false),
                    InputAnswerUiModel(key = 1, text = "", isLastItem = true),
                ),
            ),
            title = TextFieldValue("Ask your question"),
            description = TextFieldValue("Optional information"),
            uiAction = {},
        )
    }
}
