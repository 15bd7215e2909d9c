/*
 * Lays out the news composer as a callable object that a scaffold invokes with its inner padding.
 * The state and text values are fixed when the object is built. Every user event leaves through
 * onUiAction or the two text change callbacks, so the class keeps no state of its own. The only
 * shared mutable value is showComposerBarDelegate: the body writes it, and this layout reads it to
 * decide whether the bar appears.
 */
package com.vallelix.feature.news.composer

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

import com.vallelix.composable.composer.ComposerBar
import com.vallelix.composable.composer.ComposerRecipientSection
import com.vallelix.feature.compose.news.ComposeNewsState
import com.vallelix.util.uiactions.DismissKeyboard
import com.vallelix.util.uiactions.OnBarItemClick
import com.vallelix.util.uiactions.OnChangeRecipient
import com.vallelix.util.uiactions.UiAction

/**
 * Scaffold content of the news composer: recipient section, body and, when visible, the composer bar.
 */
internal class NewsComposerScreenContentLambda(
    private val state: ComposeNewsState,
    private val onUiAction: (UiAction) -> Unit,
    private val titleValue: TextFieldValue,
    private val bodyValue: TextFieldValue,
    private val onTitleValueChange: (TextFieldValue, Boolean) -> Unit,
    private val onBodyValueChange: (TextFieldValue, Boolean) -> Unit,
    private val showComposerBarDelegate: MutableState<Boolean>,
) {
    /**
     * Taking PaddingValues lets an instance stand in where a content lambda of that shape is
     * expected; p1 is applied before the inset handling below.
     */
    @Composable
    operator fun invoke(p1: PaddingValues) {
        // Modifier order matters here: p1 is applied first, then navigation-bar insets are marked
        // consumed, so imePadding adds only the keyboard height beyond them rather than counting
        // that space twice.
        Column(
            modifier = Modifier.fillMaxSize().padding(p1)
                .consumeWindowInsets(
                    WindowInsets.navigationBars
                )
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The recipient row only reports a change request as OnChangeRecipient; picking the
            // new recipient happens wherever that action is handled.
            ComposerRecipientSection(
                Modifier.fillMaxWidth(),
                state.profileAvatarUrl,
                state.recipients,
                { onUiAction(OnChangeRecipient) }
            )
            // Weight 1 gives the body all height left after the recipient section and the optional
            // bar, which keeps the bar at the bottom; the body decides bar visibility and reports
            // it through onShowComposerBarChanged.
            ComposerBody(
                modifier = Modifier.fillMaxWidth().weight(1.0f),
                state = state,
                titleValue = titleValue,
                bodyValue = bodyValue,
                onTitleValueChange = onTitleValueChange,
                onBodyValueChange = onBodyValueChange,
                onShowComposerBarChanged = { result ->
                    showComposerBarDelegate.value = result
                },
                onUiAction = onUiAction
            )
            // Reading the MutableState here makes this layout recompose whenever the body flips
            // the flag.
            if (showComposerBarDelegate.value) {
                // Bar item clicks and dismissal are turned into UiActions rather than handled
                // locally.
                ComposerBar(
                    uiState = state.composerBarState,
                    onBarItemClicked = { result ->
                        onUiAction(OnBarItemClick(result))
                    },
                    onDismiss = {
                        onUiAction(DismissKeyboard)
                    }
                )
            }
        }
    }
}
