/*
 * Shows an editor for the user's bio and saves it through AddBioViewModel. AddBioScreen connects
 * the view model, the error handler and the local text-field and snackbar state to the stateless
 * AddBioScreenContent, which lays out a top bar with a save action, the bio field and a snackbar.
 * Typing changes only local state, and tapping save sends an OnSaveBio action with the current
 * text, which handleUiAction forwards to saveBio. The view model reports back through state
 * fields, and effects turn those into a filled field, navigation or an error snackbar. model.init
 * runs once, on first load.
 */
package com.vallelix.feature.profile.user.addbio

import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.MutableLiveData
import com.vallelix.composable.ExecuteOnFirstLoad
import com.vallelix.composable.composer.textfield.OutlinedTextField
import com.vallelix.composable.topbar.ComposerTopBar
import com.vallelix.feature.profile.user.OnSaveBio
import com.vallelix.feature.profile.user.UserProfileUiAction
import com.vallelix.service.NavigationService
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.LocalNavigationService
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.handlers.ErrorHandler
import com.vallelix.util.ui.compose.TextFieldValueChanges
import nl.vallelix.g4sforyou.R

@Composable
fun AddBioScreen(onNavigateTo: (NavigateTo) -> Unit) {
    // The cast assumes the host activity is an AppCompatActivity, and ErrorHandler receives it
    // together with the navigation service.
    val activity = LocalActivity.current as AppCompatActivity
    val navigationService: NavigationService = LocalNavigationService.current
    // The status bar local is read as mutable live data so that this screen can write its own
    // style into it.
    @Suppress("UNCHECKED_CAST")
    val statusBarConfig =
        LocalStatusBarStyle.current as MutableLiveData<StatusBarStyle>
    val model: AddBioViewModel = hiltViewModel<AddBioViewModel>()
    val state by model.observeUiState()
    // The text starts empty and lives in composition state, so the view model sees it only when
    // save is tapped.
    var bioTextFieldValue by remember { mutableStateOf(TextFieldValue("")) }
    var snackbarState by remember { mutableStateOf(SnackbarState()) }
    val handler = remember { ErrorHandler(activity, navigationService) }

    // Keyed on Unit, so the light adaptive style is set once when the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) { statusBarConfig.value = StatusBarStyle.LIGHT_ADAPTIVE }
    ExecuteOnFirstLoad {
        model.init()
    }

    AddBioScreenContent(
        state,
        bioTextFieldValue,
        snackbarState,
        { uiAction: UserProfileUiAction -> handleUiAction(uiAction, model) },
        { value, _ -> bioTextFieldValue = value },
        onNavigateTo
    )
    // Each effect below restarts when its state field changes and acts only when get(state)
    // returns non-null. Here the loaded bio replaces whatever the field holds, including anything
    // typed before loading finished.
    LaunchedEffect(state.bioLoaded) {
        state.bioLoaded.get(state)?.let { bioTextFieldValue = TextFieldValue(it) }
    }
    LaunchedEffect(state.navigateTo) {
        state.navigateTo.get(state)?.let { onNavigateTo(it) }
    }
    // Copies the snackbar state that handleError updates into local state, so AddBioScreenContent
    // receives it as a plain parameter.
    LaunchedEffect(handler.snackbarState.value) {
        snackbarState = handler.snackbarState.value
    }
    LaunchedEffect(state.error) {
        state.error.get(state)?.let { handler.handleError(it) }
    }
}

@Composable
private fun AddBioScreenContent(
    state: AddBioState,
    bioTextFieldValue: TextFieldValue,
    snackbarState: SnackbarState = SnackbarState(),
    onUiAction: (UserProfileUiAction) -> Unit = {},
    onBioValueChange: (TextFieldValue, TextFieldValueChanges) -> Unit = { _, _ -> },
    onNavigateTo: (NavigateTo) -> Unit = {}
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // This lambda captures the text from the current composition, and each recomposition with a
    // new value builds a fresh lambda, so save always sends the latest text.
    val submitClick = {
        onUiAction(OnSaveBio(bioTextFieldValue.text))
    }
    // Save is disabled while state.isLoading is true, which stops a second save from being sent
    // during a pending request.
    Scaffold(
        topBar = {
            ComposerTopBar(
                title = stringResource(R.string.PROFILE_DESTINATION_TITLE_BIO),
                submitText = stringResource(R.string.SAVE_BUTTON),
                enableSubmit = !state.isLoading,
                onBackClick = { onNavigateTo(CloseScreen) },
                onSubmitClick = submitClick
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(innerPadding)
                .padding(VallelixTheme.spacing.spacingXl)
                .consumeWindowInsets(WindowInsets.navigationBars)
                .imePadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            BioTextField(
                focusRequester,
                bioTextFieldValue,
                onBioValueChange
            )

            // Anchored to the bottom of the box and lifted by UiSize.snackbarYOffset so it sits
            // above the bottom edge.
            Snackbar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = -UiSize.snackbarYOffset),
                state = snackbarState
            )
        }
    }
    // Runs after the first composition, once BioTextField has attached the requester, so focus
    // lands in the field. If keyboardController is null, only focus is requested.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }
}

@Composable
private fun BioTextField(
    requester: FocusRequester,
    value: TextFieldValue,
    function: (TextFieldValue, TextFieldValueChanges) -> Unit
) {
    // Caps input at 1024 characters and the visible height at 9 lines. Every change goes straight
    // to the caller, which owns the value.
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = value,
        maxLines = 9,
        maxLength = 1024,
        hint = stringResource(R.string.ADD_A_SHORT_BIO),
        focusRequester = requester,
        onValueChange = function
    )
}

/**
 * Only OnSaveBio reaches the view model, and any other UserProfileUiAction is ignored here.
 */
private fun handleUiAction(uiAction: UserProfileUiAction, viewModel: AddBioViewModel) {
    when (uiAction) {
        is OnSaveBio -> viewModel.saveBio(uiAction.bio)
        else -> {}
    }
}

@ThemePreview
@Composable
private fun Preview() {
    // Renders the full stateful screen, so the preview depends on the composition locals and on
    // the hiltViewModel call that AddBioScreen reads.
    VallelixTheme {
        AddBioScreen({})
    }
}
