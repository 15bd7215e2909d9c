/*
 * Lays out the update composer screen as a column: a recipient header, a weighted body with the
 * mention list overlaid at its bottom, an optional composer bar, and an unsaved-changes dialog.
 * Events leave through onUiAction. markdownEditTextState is shared: ComposerBody writes the editor
 * into it, and the mention list and composer bar read it back.
 */
package com.vallelix.feature.update.composer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.vallelix.composable.composer.ComposerRecipientSection
import com.vallelix.composable.dialog.UnsavedChangesDialog
import com.vallelix.feature.compose.message.ComposeState
import com.vallelix.feature.compose.message.UserSuggestions
import com.vallelix.feature.mentions.ComposerMentionsList
import com.vallelix.ui.models.UserUiModel
import com.vallelix.ui.view.markdown.MarkdownEditText
import com.vallelix.util.uiactions.OnCancelUnsavedChangesDialog
import com.vallelix.util.uiactions.OnChangeRecipient
import com.vallelix.util.uiactions.OnConfirmUnsavedChangesDialog
import com.vallelix.util.uiactions.OnUserMentionItemClick
import com.vallelix.util.uiactions.UiAction

@Composable
@OptIn(ExperimentalLayoutApi::class)
internal fun UpdateComposerScaffoldContent(
    paddingValues: PaddingValues,
    state: ComposeState,
    onUiAction: (UiAction) -> Unit,
    networkPath: String,
    markdownEditTextState: MutableState<MarkdownEditText?>,
    showComposerBarState: MutableState<Boolean>,
) {
    // Navigation bar insets are consumed before imePadding, so the keyboard padding only adds the
    // IME height beyond the bar instead of counting the bar twice.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .consumeWindowInsets(WindowInsets.navigationBars)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A set recipient becomes a one-item list, and no recipient gives null.
        ComposerRecipientSection(
            modifier = Modifier.fillMaxWidth(),
            profileAvatarUrl = state.profileAvatarUrl,
            recipients = state.recipient?.let { listOf(it) },
            onChangeRecipient = { onUiAction(OnChangeRecipient) }
        )
        // weight(1f) gives the body all height left over from the header and bar, which keeps the
        // bar at the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Until the body registers its editor, the state holds null and mention clicks insert
            // no span. An absent embed URL gives an empty preview list.
            ComposerBody(
                modifier = Modifier.fillMaxWidth(),
                images = state.images,
                videos = state.videos,
                files = state.files,
                gifs = state.gifs,
                urlPreviewList = state.embedUrl?.let { listOf(it) }.orEmpty(),
                registerMarkdownEditText = {
                    markdownEditTextState.value = it
                },
                onUiAction = onUiAction,
            )

            // Drawn after ComposerBody in the same Box, so it overlays the body's bottom edge. A
            // click first inserts the span over the suggestion's start..end range, then reports
            // the click.
            ComposerMentionsList(
                modifier = Modifier.align(Alignment.BottomCenter),
                userSuggestions = state.userSuggestions,
                onSingleMentionClick = { userSuggestions: UserSuggestions, user: UserUiModel ->
                    markdownEditTextState.value?.addUserMentionSpan(
                        networkEid = networkPath,
                        startIndex = userSuggestions.start,
                        endIndex = userSuggestions.end,
                        userUiModel = user
                    )
                    onUiAction(OnUserMentionItemClick(userSuggestions, user))
                }
            )
        }

        // The bar gets the editor held at this composition, which may still be null.
        if (showComposerBarState.value) {
            ComposerBarWrapper(
                state,
                markdownEditTextState.value,
                onUiAction,
            )
        }

        if (state.showUnsavedChangesDialog) {
            UnsavedChangesDialog(
                onDismissRequest = { onUiAction(OnCancelUnsavedChangesDialog) },
                onConfirm = { onUiAction(OnConfirmUnsavedChangesDialog) },
            )
        }
    }
}
