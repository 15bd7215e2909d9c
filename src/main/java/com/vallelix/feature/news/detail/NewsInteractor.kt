/*
 * Defines the news detail actions and results and the interactor that runs them. A LoadNews feeds
 * two flows. The first is a one-time load of the item from the server into the store, marked read,
 * framed by LoadingStarted and LoadingFinished. The second is a subscription that emits
 * NewsChanged from the store for as long as it lasts. Translate and RemoveTranslation replace only
 * that subscription, while acknowledgements, HTML body links, attachments and message actions run
 * beside it, the last two in their delegates.
 */
package com.vallelix.feature.news.detail

import com.vallelix.extensions.filterSome
import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.usecase.AcknowledgeNewsReadUseCase
import com.vallelix.usecase.LoadMessageUseCase
import com.vallelix.usecase.LoadMessageWithTranslationUseCase
import com.vallelix.usecase.MarkMessageReadUseCaseRx
import com.vallelix.usecase.translation.GetMessageActiveTranslationUseCase
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.delegates.attachments.AttachmentsAction
import com.vallelix.viewmodel.delegates.attachments.AttachmentsInteractorDelegate
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyAction
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyInteractorDelegateCo
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.Dispatchers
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
import kotlinx.coroutines.flow.transformLatest

sealed class NewsAction : Action {
    /** Shows the news item [newsEid]; [forceRefresh] on a pull to refresh. */
    data class LoadNews(val newsEid: String, val forceRefresh: Boolean) : NewsAction()
    data class Translate(val newsEid: String) : NewsAction()
    data class RemoveTranslation(val newsEid: String) : NewsAction()
    data class AcknowledgeRead(val newsEid: String) : NewsAction()
}

/**
 * Results only this interactor emits; the delegates add results of their own types, which the view
 * model also reduces.
 */
sealed class NewsResult : Result {
    data class LoadingStarted(val isRefresh: Boolean) : NewsResult()
    data object LoadingFinished : NewsResult()
    /**
     * currentUserEid is null when there is no active user.
     */
    data class NewsChanged(val news: MessageModel, val translation: TranslationModel?, val currentUserEid: String?) : NewsResult()
    data class Error(val error: Throwable) : NewsResult()
}

/**
 * A news item on its details screen: loaded from the server into the store (and marked read),
 * then followed there with its translation while the user shows it translated; acknowledging it,
 * its links and its message actions.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class NewsInteractor(
    private val messageRepository: MessageRepository,
    private val loadMessageTranslationUseCase: LoadMessageWithTranslationUseCase,
    private val loadMessageUseCase: LoadMessageUseCase,
    private val markMessageReadUseCase: MarkMessageReadUseCaseRx,
    private val messageActionsInteractorDelegate: MessageActionsInteractorDelegate,
    private val htmlBodyInteractorDelegate: HtmlBodyInteractorDelegateCo,
    private val featureToggleRepository: FeatureToggleRepositoryCo,
    private val acknowledgeNewsReadUseCase: AcknowledgeNewsReadUseCase,
    private val userRepository: UserRepository,
    private val networkRepositoryCo: NetworkRepositoryCo,
    private val pronounsRepository: PronounsRepository,
    private val sharedStorageUtils: SharedStorageUtils,
    private val attachmentsInteractorDelegate: AttachmentsInteractorDelegate,
    private val getMessageActiveTranslationUseCase: GetMessageActiveTranslationUseCase,
) : CoInteractor<Action, Result> {

    /**
     * Each new LoadNews cancels the load still running. Through the shared flatMapLatest below, it
     * also resets the subscription to KEEP, dropping an earlier Translate. Acknowledgements go
     * through transform, so each runs to its end before the next is taken and none is cancelled. A
     * new HTML body action cancels the one before it.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<NewsAction.LoadNews>().flatMapLatest(::loadNews),
        // The shown news switches between the stored one (with a translation the user kept on)
        // and the translated one whenever the user translates it or goes back to the original.
        merge(
            action.filterIsInstance<NewsAction.LoadNews>().map { it.newsEid to TranslationMode.KEEP },
            action.filterIsInstance<NewsAction.Translate>().map { it.newsEid to TranslationMode.TRANSLATE },
            action.filterIsInstance<NewsAction.RemoveTranslation>().map { it.newsEid to TranslationMode.ORIGINAL },
        ).flatMapLatest { (newsEid, mode) -> subscribeToNews(newsEid, mode) },
        action.filterIsInstance<NewsAction.AcknowledgeRead>().transform { emitAll(acknowledge(it)) },
        action.filterIsInstance<HtmlBodyAction>().transformLatest { emitAll(htmlBodyInteractorDelegate.actionProcessor(it, action)) },
        attachmentsInteractorDelegate.actionProcessor(action.filterIsInstance<AttachmentsAction>()),
        messageActionsInteractorDelegate.actionProcessor(action.filterIsInstance<MessageDetailAction>()),
    )

    /**
     * KEEP follows the stored item with whatever translation is active for it, TRANSLATE loads a
     * translation, and ORIGINAL follows the stored item with none.
     */
    private enum class TranslationMode { KEEP, TRANSLATE, ORIGINAL }

    /**
     * Throws IllegalStateException when no network is stored; inside loadNews and acknowledge that
     * ends up as a NewsResult.Error.
     */
    private fun getNetworkEid(): String = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No active network" }

    /**
     * The flow body emits nothing itself; onStart and onCompletion frame it. A failed load gives
     * LoadingStarted, LoadingFinished, then Error from the catch below, and a successful one gives
     * only the first two. flowOn runs all of it, the framing emissions included, on IO.
     */
    private fun loadNews(action: NewsAction.LoadNews): Flow<Result> =
        flow<Result> {
            val networkEid = getNetworkEid()
            loadMessageUseCase.executeCo(networkEid, action.newsEid, MessageModel.Type.NEWS)
            // A failure to mark it read does not keep the news from showing.
            markMessageReadUseCase.executeCo(networkEid, action.newsEid, MessageModel.Type.NEWS).catch { }.collect { }
        }
            .onStart { emit(NewsResult.LoadingStarted(action.forceRefresh)) }
            .onCompletion { emit(NewsResult.LoadingFinished) }
            .flowOn(Dispatchers.IO)
            .catch { emit(NewsResult.Error(it)) }

    /**
     * combine emits only once the item (with its translation) and the active user have each
     * produced a value, then again on any change of either. An error ends the subscription with
     * one Error, and the item is not followed again until the next action that restarts it.
     */
    private fun subscribeToNews(newsEid: String, mode: TranslationMode): Flow<Result> {
        val newsWithTranslation: Flow<Pair<MessageModel, TranslationModel?>> = when (mode) {
            // The use case gives the item with an optional translation; an absent one becomes
            // null, which the view model shows as the original.
            TranslationMode.TRANSLATE -> loadMessageTranslationUseCase.execute(newsEid).map { (news, translation) -> news to translation.toNullable() }
            // Waits for both the stored item, after filterSome, and its active translation before
            // the first emission.
            TranslationMode.KEEP -> combine(
                messageRepository.getMessageByEidFlow(newsEid).filterSome(),
                getMessageActiveTranslationUseCase.execute(newsEid),
            ) { news, translation -> news to translation }
            TranslationMode.ORIGINAL -> messageRepository.getMessageByEidFlow(newsEid).filterSome().map { it to null }
        }
        return combine(newsWithTranslation, userRepository.getActiveUserFlow().map { it.toNullable()?.eid }) { (news, translation), userEid ->
            NewsResult.NewsChanged(news, translation, userEid) as Result
        }
            .flowOn(Dispatchers.IO)
            .catch { emit(NewsResult.Error(it)) }
    }

    /**
     * Emits nothing on success; only a failure reaches the view model, as an Error that it shows
     * as a snackbar.
     */
    private fun acknowledge(action: NewsAction.AcknowledgeRead): Flow<Result> =
        flow<Result> { acknowledgeNewsReadUseCase.execute(getNetworkEid(), action.newsEid) }
            .flowOn(Dispatchers.IO)
            .catch { emit(NewsResult.Error(it)) }
}
