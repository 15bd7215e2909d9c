package com.vallelix.util.uiactions

import android.net.Uri
import java.time.LocalDateTime

/**
 * Something the user did on a screen, passed from its composables up to the code that handles it.
 * Screens add their own actions beside the shared ones below.
 */
interface UiAction

data object OnBack : UiAction

data object OnRefresh : UiAction

data object OnRetry : UiAction

data object DismissKeyboard : UiAction

data object OnChangeRecipient : UiAction

data object OnCancelUnsavedChangesDialog : UiAction

data object OnConfirmUnsavedChangesDialog : UiAction

data object OnEditImagesClick : UiAction

data object OnDismissManageImagesBottomSheet : UiAction

data object OnExpandTextFormatter : UiAction

data object OnDismissTextFormatter : UiAction

data object OnTextSelected : UiAction

data object OnTurnOnNotifications : UiAction

data object OnTurnOffNotifications : UiAction

/** Send the composed content; [text] is the body when the screen hands it over itself. */
data class OnSubmit(val text: String? = null) : UiAction

data class OnToggleCommentable(val isCommentable: Boolean) : UiAction

data class OnToggleReactable(val isReactable: Boolean) : UiAction

data class OnToggleAcknowledgeable(val isAcknowledgeable: Boolean) : UiAction

data class OnToggleScheduledPublication(val isScheduled: Boolean) : UiAction

data class OnToggleAllDayEvent(val isAllDayEvent: Boolean) : UiAction

data class OnSelectStartDate(val selectedDateTime: LocalDateTime) : UiAction

data class OnSelectEndDate(val selectedDateTime: LocalDateTime) : UiAction

data class OnSelectPublishDate(val selectedDateTime: LocalDateTime) : UiAction

data class SetLoseFormattingAcknowledged(val isAcknowledged: Boolean) : UiAction

data class OnAnswerChange(val index: Int, val text: String) : UiAction

data class OnRemoveAnswer(val index: Int) : UiAction

/** The user's answer to the "resize these images?" question for [imageUris]. */
data class OnRespondToImageResize(val imageUris: List<Uri>, val shouldResize: Boolean) : UiAction

data class OnTextChanged(val sequence: CharSequence?, val start: Int, val before: Int, val count: Int) : UiAction

/** How the user wants to change a cover image or avatar. */
enum class ChangeImageType {
    Camera,
    Gallery,
    Reset,
}

data class OnChangeCoverImage(val type: ChangeImageType) : UiAction
