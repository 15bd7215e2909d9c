/*
 * Lays out the event composer screen as a column, with a recipient section above the composer body
 * that fills the rest of the height. The caller owns the three text values and their change
 * callbacks, and they pass through unchanged to ComposerBody. The composer state feeds both
 * sections, and both send user actions through the same onUiAction. The body callback takes
 * nullable changes, unlike the title and location callbacks.
 */
package com.vallelix.feature.event.composer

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
import com.vallelix.feature.compose.event.ComposeEventState
import com.vallelix.util.uiactions.OnChangeRecipient
import com.vallelix.util.uiactions.UiAction
import com.vallelix.util.ui.compose.TextFieldValueChanges

// Scaffold content: recipient section above the event body, padded for the navigation bars and the keyboard
@Composable
internal fun EventComposerScreenContentBody(
    contentPadding: PaddingValues,
    state: ComposeEventState,
    onUiAction: (UiAction) -> Unit,
    titleValue: TextFieldValue,
    bodyValue: TextFieldValue,
    locationValue: TextFieldValue,
    onTitleValueChange: (TextFieldValue, TextFieldValueChanges) -> Unit,
    onBodyValueChange: (TextFieldValue, TextFieldValueChanges?) -> Unit,
    onLocationValueChange: (TextFieldValue, TextFieldValueChanges) -> Unit,
) {
    // The navigation bar inset is consumed after the content padding, so imePadding adds only the
    // keyboard height beyond the inset that the scaffold padding already covers.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .consumeWindowInsets(WindowInsets.navigationBars)
            .imePadding(),
    ) {
        // A tap on the recipient section is reported only as an OnChangeRecipient action. The
        // recipients themselves are read from state.
        ComposerRecipientSection(
            Modifier.fillMaxWidth(),
            state.profileAvatarUrl,
            state.recipients,
            {
                onUiAction(OnChangeRecipient)
            }
        )
        // weight(1f) lets the body take all the height the recipient section leaves. Without it,
        // the body would only wrap its content.
        ComposerBody(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = state,
            titleValue = titleValue,
            bodyValue = bodyValue,
            locationValue = locationValue,
            onTitleChange = onTitleValueChange,
            onBodyChange = onBodyValueChange,
            onLocationChange = onLocationValueChange,
            onUiAction = onUiAction
        )
    }
}
