/*
 * Keeps the poll composer's state and turns user input into actions: each public method posts one
 * action, and results given to stateReducer are reduced, get their status recomputed from the new
 * fields and are stored in current. postPoll reads current directly, so it sends only when the
 * latest reduced state allows it. pollEid, set by initPoll, decides whether the recipient and
 * answer rules apply; null means a new poll. The answer changes keep the list ending in an empty
 * trailing field, which becomes a real answer once something is typed into it.
 */
package com.vallelix.feature.compose.poll

import com.vallelix.ui.models.InputAnswerUiModel
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result

/**
 * The poll composer (PollComposerScreen): a new poll to a group, or an existing poll's question,
 * description and toggles; it can be sent once it has a question, a recipient and two answers.
 */
class ComposePollViewModel(
    interactor: ComposePollInteractor,
) : CoViewModel<Action, Result, ComposePollState>(interactor) {

    /**
     * Null for a new poll. statusOf reads it on every reduction, so it must be set before the
     * first result arrives.
     */
    private var pollEid: String? = null
    /**
     * A copy of the last state the reducer produced. postPoll checks and sends from it without
     * waiting for a new result.
     */
    private var current: ComposePollState = getDefaultState()

    override fun getDefaultState(): ComposePollState = ComposePollState()

    /**
     * Status is computed after reduce, so a result never has to set it. For example, a new poll
     * with a recipient and answers "A" and "B" whose TextsChanged brings the question "Lunch?"
     * comes out as CAN_SEND.
     */
    override fun stateReducer(): (ComposePollState, Result) -> ComposePollState = { state, result ->
        reduce(state, result).let { it.copy(status = statusOf(it)) }.also { current = it }
    }

    /**
     * Any result not listed leaves the fields as they are, but its status is still recomputed in
     * stateReducer.
     */
    private fun reduce(state: ComposePollState, result: Result): ComposePollState = when (result) {
        is ComposePollResult.AuthorLoaded -> state.copy(profileAvatarUrl = result.avatarUrl)
        is ComposePollResult.PollLoaded -> state.copy(
            question = result.question,
            description = result.description,
            isCommentable = result.isCommentable,
            isReactable = result.isReactable,
        )
        is ComposePollResult.RecipientSelected -> state.copy(recipient = result.recipient, hasChanges = true)
        is ComposePollResult.TextsChanged -> state.copy(question = result.question, description = result.description, hasChanges = true)
        is ComposePollResult.AnswerChanged -> state.copy(answers = changeAnswer(state.answers, result.index, result.text), hasChanges = true)
        is ComposePollResult.AnswerRemoved -> state.copy(answers = removeAnswer(state.answers, result.index), hasChanges = true)
        is ComposePollResult.CommentableToggled -> state.copy(isCommentable = result.isCommentable, hasChanges = true)
        is ComposePollResult.ReactableToggled -> state.copy(isReactable = result.isReactable, hasChanges = true)
        // Leaving with changes asks first; without changes the composer just closes.
        ComposePollResult.BackRequested ->
            if (state.hasChanges) state.copy(showUnsavedChangesDialog = true) else state.copy(closeComposer = OneShot(Unit))
        ComposePollResult.UnsavedChangesDialogCancelled -> state.copy(showUnsavedChangesDialog = false)
        // Discarding also hides the dialog, so it does not show again when the screen closes.
        ComposePollResult.ChangesDiscarded -> state.copy(showUnsavedChangesDialog = false, closeComposer = OneShot(Unit))
        // SENDING survives statusOf. PostSucceeded does not change it, so after a successful post
        // the status stays SENDING and postPoll does nothing more.
        ComposePollResult.PostStarted -> state.copy(status = ComposePollState.Status.SENDING)
        // Clearing hasChanges means a back press after posting closes the composer without asking.
        ComposePollResult.PostSucceeded -> state.copy(hasChanges = false, postPollSucceed = OneShot(Unit))
        is ComposePollResult.Failed -> state.copy(status = ComposePollState.Status.CANNOT_SEND, postPollFailed = OneShot(result.error))
        else -> state
    }

    /** Typing into the trailing field turns it into an answer and adds a new trailing field. */
    private fun changeAnswer(answers: List<InputAnswerUiModel>, index: Int, text: String): List<InputAnswerUiModel> {
        // An index outside the list leaves the answers unchanged.
        val answer = answers.getOrNull(index) ?: return answers
        val changed = answers.toMutableList()
        // The item stays the trailing field only while it is still empty. Typing "B" into the
        // trailing field of keys 0 and 1 clears its flag, and withTrailingField then adds key 2.
        // Clearing a normal answer later does not make it trailing again.
        changed[index] = answer.copy(text = text, isLastItem = answer.isLastItem && text.isEmpty())
        return withTrailingField(changed)
    }

    /**
     * Removing the trailing field is allowed, because withTrailingField adds a fresh one.
     */
    private fun removeAnswer(answers: List<InputAnswerUiModel>, index: Int): List<InputAnswerUiModel> {
        if (index !in answers.indices) return answers
        return withTrailingField(answers.filterIndexed { i, _ -> i != index })
    }

    /**
     * New keys are one above the highest key in the list, so they never clash with the keys shown.
     * An empty list gets key 0. After keys 0 and 1 remain, the new field gets key 2.
     */
    private fun withTrailingField(answers: List<InputAnswerUiModel>): List<InputAnswerUiModel> =
        if (answers.lastOrNull()?.isLastItem == true) {
            answers
        } else {
            answers + InputAnswerUiModel(key = (answers.maxOfOrNull { it.key } ?: -1) + 1, text = "", isLastItem = true)
        }

    /**
     * Keeps the order, trims each text and drops null or blank ones. For example, "  A ", "" and
     * "B" give "A" and "B". The trailing field is therefore never counted or sent.
     */
    private fun filledAnswers(state: ComposePollState): List<String> =
        state.answers.mapNotNull { it.text?.trim()?.takeIf { text -> text.isNotEmpty() } }

    /** A poll needs a question; a new one also a recipient and at least two answers. */
    private fun statusOf(state: ComposePollState): ComposePollState.Status = when {
        // Checked first so that edits made during a post do not re-enable sending.
        state.status == ComposePollState.Status.SENDING -> ComposePollState.Status.SENDING
        state.question.isNullOrBlank() -> ComposePollState.Status.CANNOT_SEND
        // When editing (pollEid set), only the question is needed; the recipient and answers are
        // not checked.
        pollEid == null && (state.recipient == null || filledAnswers(state).size < 2) -> ComposePollState.Status.CANNOT_SEND
        else -> ComposePollState.Status.CAN_SEND
    }

    /** Opens the composer for a new poll ([pollEid] null) or for editing that poll. */
    fun initPoll(pollEid: String?) {
        // Stored before the action is posted, so statusOf already knows which rules apply when the
        // first result is reduced.
        this.pollEid = pollEid
        // Only posts the action; the state changes only when a result reaches stateReducer.
        postAction(ComposePollAction.Init(pollEid))
    }

    fun selectRecipient(groupEid: String) {
        postAction(ComposePollAction.SelectRecipient(groupEid))
    }

    /** The question and description as typed (both are passed whichever changed). */
    fun savePollChanges(question: String, description: String) {
        postAction(ComposePollAction.ChangeTexts(question, description))
    }

    fun changeAnswer(index: Int, text: String) {
        postAction(ComposePollAction.ChangeAnswer(index, text))
    }

    fun removeAnswer(index: Int) {
        postAction(ComposePollAction.RemoveAnswer(index))
    }

    fun toggleCommentable(isCommentable: Boolean) {
        postAction(ComposePollAction.ToggleCommentable(isCommentable))
    }

    fun toggleReactable(isReactable: Boolean) {
        postAction(ComposePollAction.ToggleReactable(isReactable))
    }

    fun onBackPressed() {
        postAction(ComposePollAction.Back)
    }

    fun cancelUnsavedChangesDialog() {
        postAction(ComposePollAction.CancelUnsavedChangesDialog)
    }

    fun discardChanges() {
        postAction(ComposePollAction.DiscardChanges)
    }

    /** Sends the poll as composed; nothing happens while it cannot be sent. */
    fun postPoll() {
        val state = current
        // Calls made while the state is CANNOT_SEND or SENDING are dropped without any feedback.
        if (state.status != ComposePollState.Status.CAN_SEND) return
        // The question and description are trimmed, and null becomes an empty string. recipientEid
        // is null when no group was chosen, for example when editing.
        postAction(
            ComposePollAction.Post(
                pollEid = pollEid,
                recipientEid = state.recipient?.eid,
                question = state.question.orEmpty().trim(),
                description = state.description.orEmpty().trim(),
                answers = filledAnswers(state),
                isCommentable = state.isCommentable,
                isReactable = state.isReactable,
            ),
        )
    }
}
