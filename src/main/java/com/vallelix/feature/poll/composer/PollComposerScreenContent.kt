/*
 * Lays out the poll composer screen as a full-size column with the recipient section on top and
 * the composer body filling the rest. Title and body values and their change callbacks pass
 * unchanged to ComposerBody, and the screen holds no state of its own. A tap on the recipient
 * section becomes an OnChangeRecipient action sent through onUiAction.
 */
package com.vallelix.feature.poll.composer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

import com.vallelix.composable.composer.ComposerRecipientSection
import com.vallelix.feature.compose.poll.ComposePollState
import com.vallelix.util.uiactions.OnChangeRecipient
import com.vallelix.util.uiactions.UiAction
import com.vallelix.util.ui.compose.TextFieldValueChanges

import kotlin.collections.listOf

@Composable
fun PollComposerScreenContent(
    paddingValues: PaddingValues,
    titleValue: TextFieldValue,
    bodyValue: TextFieldValue,
    onTitleValueChange: (TextFieldValue, TextFieldValueChanges) -> Unit,
    onBodyValueChange: (TextFieldValue, TextFieldValueChanges?) -> Unit,
    state: ComposePollState,
    onUiAction: (UiAction) -> Unit
) {
    // Navigation bar insets are consumed before imePadding, so the keyboard padding does not add
    // the navigation bar height a second time.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .consumeWindowInsets(WindowInsets.navigationBars)
            .imePadding()
    ) {
        ComposerRecipientSection(
            modifier = Modifier.fillMaxWidth(),
            authorAvatarUrl = state.profileAvatarUrl,
            recipients = state.recipient?.let { listOf(it) },
            onSelectRecipientsClickedCallback = { onUiAction(OnChangeRecipient) }
        )
        // weight(1f) gives the body all height left after the recipient section, so it shrinks as
        // the keyboard padding grows.
        ComposerBody(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            uiState = state,
            title = titleValue,
            description = bodyValue,
            onTitleFieldChanged = onTitleValueChange,
            onDescriptionFieldChanged = onBodyValueChange,
            uiAction = onUiAction
        )
    }
}
