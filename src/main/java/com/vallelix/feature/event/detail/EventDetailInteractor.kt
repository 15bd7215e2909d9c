/*
 * Turns the event detail screen's actions into results. Each action type is filtered out and
 * handled by its own flow, and all of them are merged into one result stream. A LoadEvent starts a
 * fetch and, alongside it, a subscription to the stored event combined with the active user, so
 * the fetched data reaches the screen through the subscription. Failures of loading, following,
 * calendar and link flows become Error results instead of ending their branch. Message actions go
 * to the delegate's own processor.
 */
package com.vallelix.feature.event.detail

import com.gojuno.koptional.Some
import com.vallelix.api.webservice.UserService
import com.vallelix.dagger.IoDispatcher
import com.vallelix.module.data.model.api.response.UsersCollectionResponse
import com.vallelix.module.data.model.domain.EventModel
import com.vallelix.module.data.model.domain.HasEventModel.EventResponse
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.ui.models.TranslationState
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToAddToCalendar
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.usecase.GetNavigationFromUrlAndDownloadFileUseCaseCo
import com.vallelix.usecase.LoadMessageUseCase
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

/**
 * isRefresh marks a pull to refresh, and audienceSize is how many users are requested for each
 * answer.
 */
sealed class EventDetailAction : Action {
    data class LoadEvent(val eventEid: String, val isRefresh: Boolean, val audienceSize: Int) : EventDetailAction()
    data class SelectTab(val tab: EventDetailsTab) : EventDetailAction()
    data class Translate(val eid: String) : EventDetailAction()
    data class RemoveTranslation(val eid: String) : EventDetailAction()
    data class HandleUrlClick(val url: String) : EventDetailAction()
    data class AddToCalendar(val eventEid: String, val isTranslationActive: Boolean) : EventDetailAction()
}

/**
 * LoadingStarted and LoadingFinished bracket the fetch. EventChanged carries the stored event, the
 * signed-in user's eid and the audience of each answer.
 */
sealed class EventDetailResult : Result {
    data class LoadingStarted(val isRefresh: Boolean) : EventDetailResult()
    data object LoadingFinished : EventDetailResult()
    data class TabSelected(val tab: EventDetailsTab) : EventDetailResult()
    data class EventChanged(val event: MessageModel, val currentUserEid: String?, val audience: Map<EventResponse, UsersCollectionResponse>) : EventDetailResult()
    data class Navigate(val navigateTo: NavigateTo) : EventDetailResult()
    data class Error(val error: Throwable) : EventDetailResult()
}

/**
 * An event's details: fetched into the store, then followed there (answers, reactions and
 * translations show as they change); its message actions go through [MessageActionsInteractorDelegate].
 */
class EventDetailInteractor(
    private val messageRepository: MessageRepository,
    private val userRepository: UserRepository,
    private val userService: UserService,
    private val loadMessageUseCase: LoadMessageUseCase,
    private val messageTranslationRepository: MessageTranslationRepository,
    private val getNavigationFromUrlUseCase: GetNavigationFromUrlAndDownloadFileUseCaseCo,
    private val messageActionsInteractorDelegate: MessageActionsInteractorDelegate,
    private val sharedStorageUtils: SharedStorageUtils,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<Action, Result> {

    /**
     * LoadEvent is filtered twice, so one action drives both load and subscribe, and the next
     * LoadEvent cancels both. Translate and RemoveTranslation use flatMapMerge, so every toggle
     * runs. The other branches drop an unfinished predecessor.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<EventDetailAction.LoadEvent>().flatMapLatest { load(it) },
        action.filterIsInstance<EventDetailAction.LoadEvent>().flatMapLatest { subscribe(it.eventEid, it.audienceSize) },
        action.filterIsInstance<EventDetailAction.SelectTab>().map { EventDetailResult.TabSelected(it.tab) },
        action.filterIsInstance<EventDetailAction.Translate>().flatMapMerge { updateTranslation(it.eid, TranslationState.TRANSLATED) },
        action.filterIsInstance<EventDetailAction.RemoveTranslation>().flatMapMerge { updateTranslation(it.eid, TranslationState.ORIGINAL) },
        action.filterIsInstance<EventDetailAction.HandleUrlClick>().flatMapLatest { handleUrlClick(it.url) },
        action.filterIsInstance<EventDetailAction.AddToCalendar>().flatMapLatest { addToCalendar(it) },
        messageActionsInteractorDelegate.actionProcessor(action.filterIsInstance<MessageDetailAction>()),
    )

    /**
     * Reads the selected network on each call and throws IllegalStateException when none is set.
     * In load that becomes an Error result; in audience it becomes an empty map.
     */
    private fun networkEid(): String = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No network selected" }

    /**
     * Nothing fetched is emitted here; the screen sees it through subscribe.
     */
    private fun load(action: EventDetailAction.LoadEvent): Flow<Result> = flow<Result> {
        loadMessageUseCase.executeCo(networkEid(), action.eventEid, MessageModel.Type.EVENT)
        // Emitted only after executeCo returns. LoadingStarted comes first from onStart, and catch
        // sits after flowOn so failures on the IO dispatcher are caught too.
        emit(EventDetailResult.LoadingFinished)
    }.onStart { emit(EventDetailResult.LoadingStarted(action.isRefresh)) }
        .flowOn(ioDispatcher)
        .catch { emit(EventDetailResult.Error(it)) }

    /**
     * Emits again whenever the stored event or the active user changes. The user is reduced to its
     * eid, which is null when the value is not Some. Each emission fetches the audience anew,
     * flatMapLatest drops an unfinished fetch, and an absent event emits nothing.
     */
    private fun subscribe(eventEid: String, audienceSize: Int): Flow<Result> = combine(
        messageRepository.getMessageByEidFlow(eventEid),
        userRepository.activeUserFlow,
    ) { event, user -> event to (user as? Some<UserModel>)?.value?.eid }
        .flatMapLatest { (event, userEid) ->
            flow<Result> { if (event is Some) emit(EventDetailResult.EventChanged(event.value, userEid, audience(eventEid, audienceSize))) }
        }
        .flowOn(ioDispatcher)
        .catch { emit(EventDetailResult.Error(it)) }

    /**
     * Who answered the event (again after each change of it, e.g. the user's own answer): the total and
     * the first [limit] users, with their avatars, of each of the audience's answers; none when it can't be had.
     */
    private suspend fun audience(eventEid: String, limit: Int): Map<EventResponse, UsersCollectionResponse> = runCatching {
        // One request for each filter, run one after another, starting at 0. A limit of 0 or less
        // still asks for one user. Any failed request yields an empty map instead of a partial
        // one.
        AUDIENCE_FILTERS.mapValues { (_, rsvp) -> userService.getAudienceCo(networkEid(), eventEid, rsvp, 0, limit.coerceAtLeast(1)) }
    }.getOrDefault(emptyMap())

    /**
     * Only updates the translation store and emits no result.
     */
    private fun updateTranslation(eid: String, state: TranslationState): Flow<Result> = flow {
        messageTranslationRepository.updateState(eid, state)
    }

    /**
     * The device calendar's form for the stored event: its title and description as shown (the
     * translation while it is shown translated), its place and its times.
     */
    private fun addToCalendar(action: EventDetailAction.AddToCalendar): Flow<Result> = flow<Result> {
        // Reads the stored event once. If it is missing or not an EventModel, the flow ends
        // without a result.
        val event = messageRepository.getMessageByEidFlow(action.eventEid).first().toNullable() as? EventModel ?: return@flow
        // With translation active, each field takes the manual translation first, then the
        // autoTranslation, then the original. For example, with no manual translation and an auto
        // title present, the auto title is used. When inactive, both are null and the original
        // text is used.
        val translation = messageTranslationRepository.translationsMap[event.eid].takeIf { action.isTranslationActive }
        val autoTranslation = event.autoTranslation.takeIf { action.isTranslationActive }
        // A blank location becomes null, and a missing start or end date becomes a null time.
        emit(
            EventDetailResult.Navigate(
                NavigateToAddToCalendar(
                    title = translation?.title ?: autoTranslation?.title ?: event.title,
                    description = translation?.body ?: autoTranslation?.body ?: event.body,
                    location = event.location.takeIf { it.isNotBlank() },
                    beginTimeMillis = event.startDate?.time,
                    endTimeMillis = event.endDate?.time,
                    isAllDay = event.isAllDay,
                ),
            ),
        )
    }.flowOn(ioDispatcher).catch { emit(EventDetailResult.Error(it)) }

    /**
     * Each destination the use case emits becomes a Navigate result, and a null one falls back to
     * opening the url in the browser. There is no flowOn, so this runs on the collector's
     * dispatcher.
     */
    private fun handleUrlClick(url: String): Flow<Result> = flow<Result> {
        emitAll(
            getNavigationFromUrlUseCase.execute(url)
                .map { EventDetailResult.Navigate(it ?: NavigateToBrowser(url)) },
        )
    }.catch { emit(EventDetailResult.Error(it)) }

    /**
     * mapOf keeps insertion order, so the audience requests run for ATTEND, then MAYBE, then
     * UNSPECIFIED.
     */
    private companion object {
        /** The audience's rsvp filter of each answer; UNSPECIFIED: invited, not answered yet. */
        val AUDIENCE_FILTERS = mapOf(EventResponse.ATTEND to "attending", EventResponse.MAYBE to "maybe", EventResponse.UNSPECIFIED to "invited")
    }
}
