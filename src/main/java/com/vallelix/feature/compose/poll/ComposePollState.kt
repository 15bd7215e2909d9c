package com.vallelix.feature.compose.poll

import com.vallelix.feature.compose.message.RecipientUiModel
import com.vallelix.ui.models.InputAnswerUiModel
import com.vallelix.viewmodel.rx.OneShot

/**
 * The poll composer (PollComposerScreen): the question and description as last typed, the answer
 * fields (the last one adds a new answer), the recipient group and the toggles.
 */
data class ComposePollState(
    val status: Status = Status.CANNOT_SEND,
    val recipient: RecipientUiModel? = null,
    val answers: List<InputAnswerUiModel> = listOf(
        InputAnswerUiModel(key = 0, text = "", isLastItem = false),
        InputAnswerUiModel(key = 1, text = "", isLastItem = true),
    ),
    val question: String? = null,
    val description: String? = null,
    val isCommentable: Boolean = true,
    val isReactable: Boolean = true,
    val profileAvatarUrl: String? = null,
    /** The user changed something since the composer opened (or since the poll was loaded). */
    val hasChanges: Boolean = false,
    val showUnsavedChangesDialog: Boolean = false,
    val postPollSucceed: OneShot<Unit> = OneShot.empty(),
    val closeComposer: OneShot<Unit> = OneShot.empty(),
    val postPollFailed: OneShot<Throwable> = OneShot.empty(),
) {
    enum class Status {
        /** Something required is missing: the question, a recipient or two answers. */
        CANNOT_SEND,
        CAN_SEND,
        SENDING,
    }
}
