/*
 * Turns poll detail actions into results for the view model. A LoadPoll starts two streams: a
 * one-shot fetch into the store and a live subscription to the stored poll combined with the
 * active user. The screen's poll therefore comes from the store, not from what the fetch returns.
 * Taking back a vote is a two-step exchange driven by the isConfirmed flag. The translation
 * toggles only write a state, and URL clicks become navigation targets. MessageDetailAction values
 * go whole to the message actions delegate, whose results are merged into the same flow.
 */
package com.vallelix.feature.poll

import com.gojuno.koptional.Some
import com.vallelix.dagger.IoDispatcher
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.ui.models.TranslationState
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.usecase.GetNavigationFromUrlAndDownloadFileUseCaseCo
import com.vallelix.usecase.LoadMessageUseCase
import com.vallelix.usecase.UnVotePollUseCase
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

sealed class PollDetailAction : Action {
    /**
     * isRefresh is echoed back in LoadingStarted, and the view model uses it as its isRefreshing
     * flag.
     */
    data class LoadPoll(val pollEid: String, val isRefresh: Boolean) : PollDetailAction()
    /**
     * false asks for the confirmation prompt; true hides the prompt and takes the vote back.
     */
    data class RetractVote(val pollEid: String, val isConfirmed: Boolean) : PollDetailAction()
    /**
     * Becomes ShowRetractVoteConfirmation(null), which hides the prompt.
     */
    data object CancelRetractVote : PollDetailAction()
    data class Translate(val eid: String) : PollDetailAction()
    data class RemoveTranslation(val eid: String) : PollDetailAction()
    data class HandleUrlClick(val url: String) : PollDetailAction()
}

sealed class PollDetailResult : Result {
    data class LoadingStarted(val isRefresh: Boolean) : PollDetailResult()
    data object LoadingFinished : PollDetailResult()
    /**
     * currentUserEid is null when no active user is present.
     */
    data class PollChanged(val poll: MessageModel, val currentUserEid: String?) : PollDetailResult()
    /**
     * A null pollEid means the prompt should be hidden.
     */
    data class ShowRetractVoteConfirmation(val pollEid: String?) : PollDetailResult()
    data class Navigate(val navigateTo: NavigateTo) : PollDetailResult()
    data class Error(val error: Throwable) : PollDetailResult()
}

/**
 * A poll's details: fetched into the store, then followed there (votes, reactions and
 * translations show as they change); its message actions go through [MessageActionsInteractorDelegate].
 */
class PollDetailInteractor(
    private val messageRepository: MessageRepository,
    private val userRepository: UserRepository,
    private val loadMessageUseCase: LoadMessageUseCase,
    private val unVotePollUseCase: UnVotePollUseCase,
    private val messageTranslationRepository: MessageTranslationRepository,
    private val getNavigationFromUrlUseCase: GetNavigationFromUrlAndDownloadFileUseCaseCo,
    private val messageActionsInteractorDelegate: MessageActionsInteractorDelegate,
    private val sharedStorageUtils: SharedStorageUtils,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<Action, Result> {

    /**
     * Each LoadPoll feeds two flatMapLatest branches, so a new LoadPoll cancels both the
     * unfinished fetch and the previous subscription, and only one poll is followed at a time.
     * Translate and RemoveTranslation use flatMapMerge, so quick successive toggles run side by
     * side and are not cancelled.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<PollDetailAction.LoadPoll>().flatMapLatest { load(it) },
        action.filterIsInstance<PollDetailAction.LoadPoll>().flatMapLatest { subscribe(it.pollEid) },
        action.filterIsInstance<PollDetailAction.RetractVote>().flatMapLatest { retractVote(it) },
        action.filterIsInstance<PollDetailAction.CancelRetractVote>().map { PollDetailResult.ShowRetractVoteConfirmation(null) },
        action.filterIsInstance<PollDetailAction.Translate>().flatMapMerge { updateTranslation(it.eid, TranslationState.TRANSLATED) },
        action.filterIsInstance<PollDetailAction.RemoveTranslation>().flatMapMerge { updateTranslation(it.eid, TranslationState.ORIGINAL) },
        action.filterIsInstance<PollDetailAction.HandleUrlClick>().flatMapLatest { handleUrlClick(it.url) },
        messageActionsInteractorDelegate.actionProcessor(action.filterIsInstance<MessageDetailAction>()),
    )

    /**
     * Throws IllegalStateException when no network eid is stored. Every caller runs it inside a
     * flow whose catch turns that into an Error result.
     */
    private fun networkEid(): String = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No network selected" }

    /**
     * LoadingStarted is emitted before the fetch and LoadingFinished after executeCo returns; the
     * fetched value itself is discarded. catch sits after flowOn, so Error is emitted on the
     * collector's context. It also covers onStart, and after a failure no LoadingFinished follows.
     */
    private fun load(action: PollDetailAction.LoadPoll): Flow<Result> = flow<Result> {
        loadMessageUseCase.executeCo(networkEid(), action.pollEid, MessageModel.Type.POLL)
        emit(PollDetailResult.LoadingFinished)
    }.onStart { emit(PollDetailResult.LoadingStarted(action.isRefresh)) }
        .flowOn(ioDispatcher)
        .catch { emit(PollDetailResult.Error(it)) }

    /**
     * combine emits each time the stored poll or the active user changes, once both have emitted.
     * When the stored poll is absent nothing is emitted, so the screen keeps its last poll. An
     * error ends this subscription with one Error result until the next LoadPoll.
     */
    private fun subscribe(pollEid: String): Flow<Result> = combine(
        messageRepository.getMessageByEidFlow(pollEid),
        userRepository.activeUserFlow,
    ) { poll, user -> poll to (user as? Some<UserModel>)?.value?.eid }
        .flatMapLatest { (poll, userEid) ->
            flow<Result> { if (poll is Some) emit(PollDetailResult.PollChanged(poll.value, userEid)) }
        }
        .flowOn(ioDispatcher)
        .catch { emit(PollDetailResult.Error(it)) }

    /** A vote is only taken back once confirmed: the first request asks for the confirmation. */
    private fun retractVote(action: PollDetailAction.RetractVote): Flow<Result> = flow<Result> {
        // Unconfirmed: only the prompt is requested, carrying the poll eid, and nothing is
        // changed.
        if (!action.isConfirmed) {
            emit(PollDetailResult.ShowRetractVoteConfirmation(action.pollEid))
            return@flow
        }
        // The prompt is hidden before the use case runs, so it also closes when taking back the
        // vote fails; that failure reaches the screen as Error.
        emit(PollDetailResult.ShowRetractVoteConfirmation(null))
        // No result is emitted on success; the changed poll reaches the screen only through
        // subscribe.
        unVotePollUseCase.execute(networkEid(), action.pollEid)
    }.flowOn(ioDispatcher).catch { emit(PollDetailResult.Error(it)) }

    /**
     * Emits no result; it only writes the translation state for eid.
     */
    private fun updateTranslation(eid: String, state: TranslationState): Flow<Result> = flow {
        messageTranslationRepository.updateState(eid, state)
    }

    /**
     * Each navigation the use case emits becomes a Navigate result. A null falls back to
     * NavigateToBrowser(url), so an unrecognised link still opens in a browser.
     */
    private fun handleUrlClick(url: String): Flow<Result> = flow<Result> {
        emitAll(
            getNavigationFromUrlUseCase.execute(url)
                .map { PollDetailResult.Navigate(it ?: NavigateToBrowser(url)) },
        )
    }.catch { emit(PollDetailResult.Error(it)) }
}
