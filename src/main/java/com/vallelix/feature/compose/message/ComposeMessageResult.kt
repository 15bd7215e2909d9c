/*
 * Results that the composer's interactor emits for ComposeMessageViewModel's reducer to fold into
 * ComposeState. Most set one field or fire a one-shot event, and some also reset other fields when
 * they land.
 */
package com.vallelix.feature.compose.message

import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.Result

sealed class ComposeMessageResult : Result {
    /** The composer shows (comments: only where the parent may be commented on). */
    data class Initialised(val isShowUI: Boolean, val profileAvatarUrl: String?) : ComposeMessageResult()

    data class DraftChanged(val draft: ComposeDraft) : ComposeMessageResult()

    data class RecipientLoaded(val recipient: RecipientUiModel) : ComposeMessageResult()

    data class EditDataLoaded(val body: String, val data: ComposeState.EditCommentData) : ComposeMessageResult()

    data class UserSuggestionsLoaded(val suggestions: UserSuggestions?) : ComposeMessageResult()

    data object EditCancelled : ComposeMessageResult()

    data object SendingStarted : ComposeMessageResult()

    /**
     * Rebuilds the state from defaults, keeping only the UI flag, avatar and recipient, and fires
     * the sent message's eid once.
     */
    data class SendingSucceeded(val messageEid: String) : ComposeMessageResult()

    /**
     * Reopens sending and fires the same error twice, as sendError and as the general error.
     */
    data class SendingFailed(val error: Throwable) : ComposeMessageResult()

    data object ShowUnsavedChangesDialog : ComposeMessageResult()

    /**
     * Also hides the unsaved-changes dialog.
     */
    data class Navigate(val navigateTo: NavigateTo) : ComposeMessageResult()

    data class Error(val error: Throwable) : ComposeMessageResult()
}
