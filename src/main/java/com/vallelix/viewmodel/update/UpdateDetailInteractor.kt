/*
 * Turns the update details screen's actions into results through flows merged into one. Each
 * LoadData starts two flows side by side. One watches the stored update, its translation and the
 * active user, and reports them whenever any of them changes. The other fetches the update from
 * the server and emits nothing of the update itself, so the fetched data can reach the screen only
 * through the watched store. Translating and removing a translation also report nothing on
 * success. Each flow runs its work on the IO dispatcher and turns an exception into an Error
 * result.
 */
package com.vallelix.viewmodel.update

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.ui.models.TranslationState
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.usecase.LoadMessageUseCase
import com.vallelix.usecase.TranslateMessageUseCase
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform

/**
 * The update on its details screen: the stored update with its translation, loaded again from the
 * server on each LoadData; the message actions go to [MessageActionsInteractorDelegate].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class UpdateDetailInteractor(
    private val messageRepository: MessageRepository,
    private val loadMessageUseCase: LoadMessageUseCase,
    private val userRepository: UserRepository,
    private val messageTranslationRepository: MessageTranslationRepository,
    private val translateMessageUseCase: TranslateMessageUseCase,
    private val sharedStorageUtils: SharedStorageUtils,
    private val messageActionsInteractorDelegate: MessageActionsInteractorDelegate,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<Action, Result> {

    /**
     * flatMapLatest cancels the previous update's watch and fetch when a new LoadData arrives.
     * Translate and RemoveTranslation go through transform with emitAll, so each runs to its end
     * before the next action of its kind starts.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<UpdateDetailAction.LoadData>().flatMapLatest(::subscribeToUpdate),
        action.filterIsInstance<UpdateDetailAction.LoadData>().flatMapLatest(::loadUpdate),
        action.filterIsInstance<UpdateDetailAction.Translate>().transform { emitAll(translate(it)) },
        action.filterIsInstance<UpdateDetailAction.RemoveTranslation>().transform { emitAll(removeTranslation(it)) },
        action.filterIsInstance<UpdateDetailAction.HandleUrlClick>().map { UpdateDetailResult.Navigate(NavigateToBrowser(it.url)) },
        messageActionsInteractorDelegate.actionProcessor(action.filterIsInstance<MessageDetailAction>()),
    )

    /**
     * combine emits only after all three flows have emitted once, then again on each change.
     * filterSome holds everything back until the update is stored, and a translation in any state
     * but TRANSLATED becomes null, which shows the original text.
     */
    private fun subscribeToUpdate(action: UpdateDetailAction.LoadData): Flow<Result> =
        combine(
            messageRepository.getMessageByEidFlow(action.updateEid).filterSome(),
            messageTranslationRepository.getTranslationsByEidFlowNew(action.updateEid)
                .map { it.toNullable()?.takeIf { pair -> pair.second == TranslationState.TRANSLATED }?.first },
            userRepository.getActiveUserFlow().map { it.toNullable()?.eid },
        ) { update, translation, userEid -> UpdateDetailResult.LoadingSucceed(update, translation, userEid) as Result }
            .flowOn(ioDispatcher)
            .catch { emit(UpdateDetailResult.Error(it)) }

    /**
     * LoadingStarted goes out before the fetch and LoadingFinished after a successful one. After a
     * failure, onCompletion cannot emit under kotlinx.coroutines' rules, so catch emits Error
     * instead, and the view model clears isRefreshing for either.
     */
    private fun loadUpdate(action: UpdateDetailAction.LoadData): Flow<Result> =
        flow<Result> { loadMessageUseCase.execute(getNetworkEid(), action.updateEid) }
            .onStart { emit(UpdateDetailResult.LoadingStarted(action.isClean)) }
            .onCompletion { emit(UpdateDetailResult.LoadingFinished) }
            .flowOn(ioDispatcher)
            .catch { emit(UpdateDetailResult.Error(it)) }

    /**
     * Emits nothing on success; any stored change reaches the screen through the translation flow
     * watched in subscribeToUpdate.
     */
    private fun translate(action: UpdateDetailAction.Translate): Flow<Result> =
        flow<Result> { translateMessageUseCase.execute(getNetworkEid(), action.messageEid) }
            .flowOn(ioDispatcher)
            .catch { emit(UpdateDetailResult.Error(it)) }

    /** The stored translation is kept; only its state goes back to the original. */
    private fun removeTranslation(action: UpdateDetailAction.RemoveTranslation): Flow<Result> =
        flow<Result> { messageTranslationRepository.updateState(action.messageEid, TranslationState.ORIGINAL) }
            .flowOn(ioDispatcher)
            .catch { emit(UpdateDetailResult.Error(it)) }

    /**
     * Throws IllegalStateException when no network eid is stored; inside the flows above, catch
     * turns this into an Error result.
     */
    private fun getNetworkEid(): String = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No active network" }
}
