/*
 * Turns the page screen's actions into a stream of results for a page that is either a standalone
 * page or a journey step. Each action type goes to its own handler, and the five streams are
 * merged into one. Loading fetches the page and stores it in the message repository, which the
 * subscription watches for the same EID. The subscription combines that page with translation data
 * and feature toggles. Failures are emitted as error results instead of ending the stream.
 */
package com.vallelix.ui.activities.custompage

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.extensions.toDate
import com.vallelix.feature.journeys.JourneysRepository
import com.vallelix.feature.translation.not
import com.vallelix.module.data.model.domain.PageModel
import com.vallelix.module.data.model.domain.StepType
import com.vallelix.storage.repository.JourneyTranslationRepository
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.usecase.FetchCustomPageUseCase
import com.vallelix.usecase.MarkPageAsViewedUseCase
import com.vallelix.usecase.TranslateJourneyUseCase
import com.vallelix.usecase.TranslatePageUseCase
import com.vallelix.usecase.translation.InitializeJourneyTranslationStateUseCase
import com.vallelix.usecase.translation.page.GetPageTranslationUseCase
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyAction
import com.vallelix.viewmodel.delegates.htmlbody.HtmlBodyInteractorDelegateCo
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result

import java.time.Clock
import java.time.LocalDateTime

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest

/**
 * Only the loading and translating flows move to ioDispatcher. Subscribing and toggling run on the
 * collector's dispatcher.
 */
class CustomPageInteractor(
    private val fetchCustomPageUseCase: FetchCustomPageUseCase,
    private val markPageAsViewedUseCase: MarkPageAsViewedUseCase,
    private val htmlBodyInteractorDelegate: HtmlBodyInteractorDelegateCo,
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo,
    private val journeysRepository: JourneysRepository,
    private val messageRepository: MessageRepository,
    private val getPageTranslationUseCase: GetPageTranslationUseCase,
    private val translatePageUseCase: TranslatePageUseCase,
    private val translateJourneyUseCase: TranslateJourneyUseCase,
    private val messageTranslationRepository: MessageTranslationRepository,
    private val journeyTranslationRepository: JourneyTranslationRepository,
    private val initializeJourneyTranslationStateUseCase: InitializeJourneyTranslationStateUseCase,
    private val clock: Clock,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : CoInteractor<Action, Result> {

    /**
     * Emits PageLoaded every time any of the three sources emits, once all three have emitted at
     * least once. The message source passes only present values that are PageModel instances, so
     * nothing is emitted until that page is stored.
     */
    private fun subscribeToData(action: PageAction.SubscribeToData): Flow<PageResult> {
        val pageRequest = action.pageRequest
        // The trailing transform re-emits each PageLoaded typed as PageResult, so that catch can
        // emit PageLoadingError into the same flow; after an error the flow completes.
        return combine(
            messageRepository
                .getMessageByEidFlow(pageRequest.pageEid)
                .filterSome()
                .filterIsInstance<PageModel>(),
            getPageTranslationUseCase.execute(pageRequest),
            featureToggleRepositoryCo.getCombinedTogglesFlow()
        ) { messageModel, translationData, featureToggles ->
            val pageTranslationAvailable = when (pageRequest) {
                is PageRequest.Default -> featureToggles.pageTranslations
                is PageRequest.Journey -> true
            }

            // Initialize journey translation state when page loads
            if (pageRequest is PageRequest.Journey) {
                // This runs inside the combine lambda, so it repeats on every emission of any
                // source, not only the first one.
                initializeJourneyTranslationStateUseCase.execute(
                    journeyEid = pageRequest.journeyEid,
                    translateAutomatically = translationData.shouldApplyAutoTranslation,
                    storedState = translationData.translationState
                )
            }

            PageResult.PageLoaded(
                messageModel,
                pageTranslationAvailable,
                featureToggles.isAudienceEnabledInKnowledgeBase,
                translationData
            )
        }.transform<PageResult.PageLoaded, PageResult> { emit(it) }
            .catch { emit(PageResult.PageLoadingError(it)) }
    }

    /**
     * Emits LoadingStarted, then LoadingFinished after the page is stored. The page content itself
     * reaches the UI only through subscribeToData.
     */
    private fun loadDynamicPage(action: PageAction.LoadDynamicPage): Flow<PageResult> {
        return flow<PageResult> {
            val pageResponse = when (val pageRequest = action.pageRequest) {
                is PageRequest.Default ->
                    fetchCustomPageUseCase.execute(action.networkEid, pageRequest.pageEid)
                is PageRequest.Journey -> {
                    journeysRepository.getJourneyPage(
                        journeyEid = pageRequest.journeyEid,
                        pageEid = pageRequest.pageEid
                    )
                }
            }
            // A response for a different EID throws IllegalStateException, which the catch below
            // turns into PageLoadingError; nothing is stored in that case.
            check(action.pageRequest.pageEid == pageResponse.eid) { "EID mismatch" }
            // The creation date comes from the injected clock.
            val createdAt = LocalDateTime.now(clock)
            val legacyMessage = pageResponse.toMessageResponse(createdAt.toDate())
            val message = PageModel.fromLegacyMessage(legacyMessage)
            // The message is stored before the page is marked viewed. If marking fails, the
            // message stays saved, PageLoadingError is emitted and LoadingFinished is not.
            messageRepository.addMessage(legacyMessage)
            // Only a page with a non-null category counts as a knowledge-base page.
            markPageAsViewed(isKnowledgeBasePage = message.category != null, action.networkEid, action.pageRequest.pageEid)
            emit(PageResult.LoadingFinished)
        }.onStart {
            emit(PageResult.LoadingStarted)
        }.flowOn(ioDispatcher).catch {
            emit(PageResult.PageLoadingError(it))
        }
    }

    /**
     * transformLatest cancels the running handler when a new action of the same type arrives, for
     * example a second SubscribeToData. Handlers for different types run concurrently. The
     * HtmlBodyAction delegate also receives the whole action flow.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<PageAction.SubscribeToData>().transformLatest { emitAll(subscribeToData(it)) },
        action.filterIsInstance<PageAction.LoadDynamicPage>().transformLatest { emitAll(loadDynamicPage(it)) },
        action.filterIsInstance<PageAction.TranslatePage>().transformLatest { emitAll(translatePage(it)) },
        action.filterIsInstance<PageAction.ToggleTranslation>().transformLatest { emitAll(toggleTranslation(it)) },
        action.filterIsInstance<HtmlBodyAction>()
            .transformLatest { emitAll(htmlBodyInteractorDelegate.actionProcessor(it, action)) }
    )

    /**
     * Does nothing for pages that are not knowledge-base pages.
     */
    private suspend fun markPageAsViewed(isKnowledgeBasePage: Boolean, networkEid: String, pageEid: String) {
        if (isKnowledgeBasePage) {
            markPageAsViewedUseCase.execute(networkEid, pageEid)
        }
    }

    /**
     * Emits only LoadingStarted and no success result. Any failure becomes PageTranslationError.
     */
    private fun translatePage(action: PageAction.TranslatePage): Flow<PageResult> {
        return flow<PageResult> {
            // A journey is translated by its stepEid with StepType.PAGE, while a standalone page
            // is translated by its pageEid.
            when (val pageRequest = action.pageRequest) {
                is PageRequest.Default ->
                    translatePageUseCase.execute(action.networkEid, pageRequest.pageEid)
                is PageRequest.Journey ->
                    translateJourneyUseCase.execute(
                        networkEid = action.networkEid,
                        journeyEid = pageRequest.journeyEid,
                        stepEid = pageRequest.stepEid,
                        stepType = StepType.PAGE
                    )
            }
        }
            .onStart { emit(PageResult.LoadingStarted) }
            .flowOn(ioDispatcher)
            .catch { emit(PageResult.PageTranslationError(it)) }
    }

    /**
     * Stores the opposite of action.translationState, using the imported not operator, for either
     * the journey or the page. It emits nothing on success, and errors become
     * PageTranslationError.
     */
    private fun toggleTranslation(action: PageAction.ToggleTranslation): Flow<PageResult> {
        return flow<PageResult> {
            when (val pageRequest = action.pageRequest) {
                is PageRequest.Journey ->
                    // Save translation state for journey
                    journeyTranslationRepository.saveState(
                        journeyEid = pageRequest.journeyEid,
                        state = !action.translationState
                    )

                is PageRequest.Default ->
                    messageTranslationRepository.updateState(pageRequest.pageEid, !action.translationState)
            }
        }.catch { error ->
            emit(PageResult.PageTranslationError(error))
        }
    }
}
