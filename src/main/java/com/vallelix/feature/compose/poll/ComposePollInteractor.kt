/*
 * Turns the poll composer's actions into results. Loading the author's avatar and an existing
 * poll, fetching the chosen recipient group and saving the poll run as flows on the IO dispatcher.
 * Typed texts, answer edits, toggles and dialog steps are echoed back as results for the state.
 * Init and SelectRecipient use flatMapLatest, so a newer one cancels a load still running, while
 * posts run one at a time. A failure in loading or in saving comes back as the same Failed result.
 */
package com.vallelix.feature.compose.poll

import com.vallelix.extensions.filterSome
import com.vallelix.feature.compose.message.RecipientUiModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.PollModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.usecase.LoadMessageUseCase
import com.vallelix.usecase.SavePollUseCase
import com.vallelix.usecase.group.GetGroupUseCase
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transform

/**
 * All poll actions share one stream. Init, SelectRecipient and Post do work in the interactor, and
 * the others are echoed back as results.
 */
sealed class ComposePollAction : Action {
    /** Opens the composer: a new poll when [pollEid] is null, else that poll for editing. */
    data class Init(val pollEid: String?) : ComposePollAction()
    /**
     * Fetches the group [groupEid] to become the poll's recipient.
     */
    data class SelectRecipient(val groupEid: String) : ComposePollAction()
    /**
     * Question and description always arrive together, so one result replaces both.
     */
    data class ChangeTexts(val question: String, val description: String) : ComposePollAction()
    /**
     * The answer at [index] takes [text]; the index is passed on as given, without a range check
     * here.
     */
    data class ChangeAnswer(val index: Int, val text: String) : ComposePollAction()
    /**
     * The index is passed on as given, without a range check here.
     */
    data class RemoveAnswer(val index: Int) : ComposePollAction()
    data class ToggleCommentable(val isCommentable: Boolean) : ComposePollAction()
    data class ToggleReactable(val isReactable: Boolean) : ComposePollAction()
    data object Back : ComposePollAction()
    data object CancelUnsavedChangesDialog : ComposePollAction()
    data object DiscardChanges : ComposePollAction()
    /**
     * A null [pollEid] saves a new poll. The answers are passed to the save in the given order.
     */
    data class Post(
        val pollEid: String?,
        val recipientEid: String?,
        val question: String,
        val description: String,
        val answers: List<String>,
        val isCommentable: Boolean,
        val isReactable: Boolean,
    ) : ComposePollAction()
}

sealed class ComposePollResult : Result {
    data class AuthorLoaded(val avatarUrl: String?) : ComposePollResult()
    /**
     * The poll's restriction state arrives already split into the two flags.
     */
    data class PollLoaded(val question: String, val description: String, val isCommentable: Boolean, val isReactable: Boolean) : ComposePollResult()
    data class RecipientSelected(val recipient: RecipientUiModel) : ComposePollResult()
    data class TextsChanged(val question: String, val description: String) : ComposePollResult()
    data class AnswerChanged(val index: Int, val text: String) : ComposePollResult()
    data class AnswerRemoved(val index: Int) : ComposePollResult()
    data class CommentableToggled(val isCommentable: Boolean) : ComposePollResult()
    data class ReactableToggled(val isReactable: Boolean) : ComposePollResult()
    /**
     * Echo of Back, for the state to decide whether to close or ask first.
     */
    data object BackRequested : ComposePollResult()
    data object UnsavedChangesDialogCancelled : ComposePollResult()
    data object ChangesDiscarded : ComposePollResult()
    data object PostStarted : ComposePollResult()
    /**
     * Carries no eid of the saved poll.
     */
    data object PostSucceeded : ComposePollResult()
    /**
     * One failure result for loads and saves alike.
     */
    data class Failed(val error: Throwable) : ComposePollResult()
}

/**
 * The poll composer's work: the author's avatar, the poll being edited, the chosen recipient group,
 * and posting the poll to the server; the typed texts and answers come back as results for the
 * state.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ComposePollInteractor(
    private val userRepository: UserRepository,
    private val messageRepository: MessageRepository,
    private val loadMessageUseCase: LoadMessageUseCase,
    private val getGroupUseCase: GetGroupUseCase,
    private val savePollUseCase: SavePollUseCase,
    private val sharedStorageUtils: SharedStorageUtils,
) : CoInteractor<Action, Result> {

    /**
     * Post uses transform with emitAll, so the next Post is not collected until the current save
     * has finished. The last branch receives every ComposePollAction, including Init,
     * SelectRecipient and Post, which emitStateChange passes over.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<ComposePollAction.Init>().flatMapLatest(::init),
        action.filterIsInstance<ComposePollAction.SelectRecipient>().flatMapLatest(::selectRecipient),
        action.filterIsInstance<ComposePollAction.Post>().transform { emitAll(post(it)) },
        action.filterIsInstance<ComposePollAction>().transform { emitStateChange(it) },
    )

    /**
     * Nothing is stored here; each plain edit becomes its matching result, one to one.
     */
    private suspend fun kotlinx.coroutines.flow.FlowCollector<Result>.emitStateChange(action: ComposePollAction) {
        // The else branch covers the actions whose work runs in their own branches, so they
        // produce no echo here.
        when (action) {
            is ComposePollAction.ChangeTexts -> emit(ComposePollResult.TextsChanged(action.question, action.description))
            is ComposePollAction.ChangeAnswer -> emit(ComposePollResult.AnswerChanged(action.index, action.text))
            is ComposePollAction.RemoveAnswer -> emit(ComposePollResult.AnswerRemoved(action.index))
            is ComposePollAction.ToggleCommentable -> emit(ComposePollResult.CommentableToggled(action.isCommentable))
            is ComposePollAction.ToggleReactable -> emit(ComposePollResult.ReactableToggled(action.isReactable))
            ComposePollAction.Back -> emit(ComposePollResult.BackRequested)
            ComposePollAction.CancelUnsavedChangesDialog -> emit(ComposePollResult.UnsavedChangesDialogCancelled)
            ComposePollAction.DiscardChanges -> emit(ComposePollResult.ChangesDiscarded)
            else -> Unit
        }
    }

    /**
     * Throws IllegalStateException when no network is active; the callers' catch reports it as
     * Failed.
     */
    private fun getNetworkEid(): String = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No active network" }

    /**
     * The avatar is emitted before the poll is loaded, so it still shows if the load fails
     * afterwards.
     */
    private fun init(action: ComposePollAction.Init): Flow<Result> = flow<Result> {
        emit(ComposePollResult.AuthorLoaded(userRepository.getActiveUserFlow().first().toNullable()?.avatarUrlSmall))
        // A null pollEid means a new poll, and the flow ends after the avatar.
        val pollEid = action.pollEid ?: return@flow
        // Runs the load use case, then waits for the first present message in the repository. A
        // message that is not a PollModel makes the cast throw, and catch reports it as Failed.
        loadMessageUseCase.executeCo(getNetworkEid(), pollEid, MessageModel.Type.POLL)
        val poll = messageRepository.getMessageByEidFlow(pollEid).filterSome().first() as PollModel
        // OPEN allows both, NOT_REACTABLE allows only comments and NOT_COMMENTABLE only reactions.
        // Any other state, such as NO_INTERACTIONS, allows neither.
        val state = poll.restrictionState
        emit(
            ComposePollResult.PollLoaded(
                question = poll.title,
                description = poll.body,
                isCommentable = state == RestrictableModel.State.OPEN || state == RestrictableModel.State.NOT_REACTABLE,
                isReactable = state == RestrictableModel.State.OPEN || state == RestrictableModel.State.NOT_COMMENTABLE,
            ),
        )
    }.flowOn(Dispatchers.IO).catch { emit(ComposePollResult.Failed(it)) }

    private fun selectRecipient(action: ComposePollAction.SelectRecipient): Flow<Result> = flow<Result> {
        // Fetched for the active network. The recipient is always typed GROUP and takes the
        // group's type and its avatar as the icon.
        val group = getGroupUseCase.execute(getNetworkEid(), action.groupEid)
        emit(
            ComposePollResult.RecipientSelected(
                RecipientUiModel(
                    eid = group.eid,
                    name = group.name,
                    type = RecipientModel.Type.GROUP,
                    groupType = group.groupType,
                    iconUri = group.avatarProfileUrl,
                ),
            ),
        )
    }.flowOn(Dispatchers.IO).catch { emit(ComposePollResult.Failed(it)) }

    private fun post(action: ComposePollAction.Post): Flow<Result> = flow<Result> {
        // Emitted before the save, so the screen can show that sending has started.
        emit(ComposePollResult.PostStarted)
        // The use case's return value is not read; success is signalled only by the call returning
        // without throwing.
        savePollUseCase.execute(
            networkEid = getNetworkEid(),
            pollEid = action.pollEid,
            recipientEid = action.recipientEid,
            question = action.question,
            description = action.description,
            answers = action.answers,
            isCommentable = action.isCommentable,
            isReactable = action.isReactable,
        )
        emit(ComposePollResult.PostSucceeded)
    }.flowOn(Dispatchers.IO).catch { emit(ComposePollResult.Failed(it)) }
}
