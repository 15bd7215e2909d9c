/*
 * Resets the comment composer for a new draft. It empties the text and mentions, generates a new
 * message id and registers it through initNewComment, then hides the keyboard and clears focus.
 */
package com.vallelix.feature.comment.composer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue

import com.vallelix.feature.compose.message.ComposeMessageViewModel
import com.vallelix.util.CommonUtils

import kotlinx.coroutines.delay

internal suspend fun resetCommentComposer(
    viewModel: ComposeMessageViewModel,
    parentEid: String?,
    parentCommentEid: String?,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    editCommentEid: String?,
    textFieldValueState: MutableState<TextFieldValue>,
    mentionsState: MutableState<List<Mention>>,
    messageEidState: MutableState<String>,
    isEditingState: MutableState<Boolean>,
    onCancelEdit: () -> Unit
) {
    textFieldValueState.value = TextFieldValue("")
    mentionsState.value = emptyList()
    // The id is stored before initNewComment reads it back, so the new draft uses the fresh id.
    messageEidState.value = CommonUtils.createComposerMessageEid()
    initNewComment(viewModel, messageEidState.value, parentEid, parentCommentEid, isEditingState.value)
    // Suspends for 200 ms, so callers must run this in a coroutine; the keyboard and focus changes
    // happen only after the pause.
    delay(200)
    keyboardController?.hide()
    focusManager.clearFocus(force = true)
    // onCancelEdit runs only when an existing comment was being edited.
    if (editCommentEid != null) {
        onCancelEdit()
    }
}
