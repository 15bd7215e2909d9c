package com.vallelix.feature.event.detail

import android.content.Context
import com.vallelix.module.data.model.api.response.UsersCollectionResponse
import com.vallelix.module.data.model.domain.HasEventModel.EventResponse
import com.vallelix.module.data.model.domain.mapUserState
import com.vallelix.ui.models.AudienceItem
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.ui.models.mappers.FeedMappers
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.delegates.messageactions.MessageActionResult
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsViewModelDelegate
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import nl.vallelix.g4sforyou.R

data class EventDetailState(
    val event: EventTileUiModel? = null,
    val selectedTab: EventDetailsTab = EventDetailsTab.DETAILS,
    val isRefreshing: Boolean = false,
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
    val showSnackbar: OneShot<SnackbarData> = OneShot.empty(),
)

/**
 * An event's details screen (EventDetailsScreen): the event with as many audience avatars as fit
 * the screen, its tabs, answering it, adding it to the device calendar, and its message actions.
 */
class EventDetailViewModel(
    interactor: EventDetailInteractor,
    messageActionsViewModelDelegate: MessageActionsViewModelDelegate.Impl,
    private val feedMappers: FeedMappers,
    private val context: Context,
) : CoViewModel<Action, Result, EventDetailState>(interactor),
    MessageActionsViewModelDelegate by messageActionsViewModelDelegate {

    private var audienceSize: Int = Int.MAX_VALUE

    init {
        messageActionsViewModelDelegate.bindMessageActions { postAction(it) }
    }

    override fun getDefaultState() = EventDetailState()

    override fun stateReducer(): (EventDetailState, Result) -> EventDetailState = { state, result ->
        when (result) {
            is EventDetailResult.LoadingStarted -> state.copy(isRefreshing = result.isRefresh)
            EventDetailResult.LoadingFinished -> state.copy(isRefreshing = false)
            is EventDetailResult.TabSelected -> state.copy(selectedTab = result.tab)
            is EventDetailResult.EventChanged ->
                (feedMappers.mapFeedItem(result.event, result.currentUserEid) as? EventTileUiModel)
                    ?.let { state.copy(event = withAudience(it, result.audience)) } ?: state
            is EventDetailResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is EventDetailResult.Error -> state.copy(isRefreshing = false, showSnackbar = OneShot(errorSnackbar(result.error)))
            is MessageActionResult.Navigate -> state.copy(navigateTo = OneShot(result.navigateTo))
            is MessageActionResult.ActionFailed -> state.copy(showSnackbar = OneShot(errorSnackbar(result.error)))
            else -> state
        }
    }

    /** Loads the event [eventEid], keeping [audienceSize] avatars of its audience; [forcedLoading] on a pull to refresh. */
    fun init(eventEid: String, audienceSize: Int, forcedLoading: Boolean = false) {
        this.audienceSize = audienceSize.coerceAtLeast(0)
        postAction(EventDetailAction.LoadEvent(eventEid, forcedLoading, this.audienceSize))
    }

    fun selectTab(tab: EventDetailsTab) {
        postAction(EventDetailAction.SelectTab(tab))
    }

    fun onLinkClicked(url: String) = handleUrlClick(url)

    fun handleUrlClick(url: String) {
        postAction(EventDetailAction.HandleUrlClick(url))
    }

    /** Opens the device calendar's form for the event [eventEid], in the language it is shown in. */
    fun onAddToCalendarClick(eventEid: String, isTranslationActive: Boolean) {
        postAction(EventDetailAction.AddToCalendar(eventEid, isTranslationActive))
    }

    fun translate(eid: String) {
        postAction(EventDetailAction.Translate(eid))
    }

    fun removeTranslation(eid: String) {
        postAction(EventDetailAction.RemoveTranslation(eid))
    }

    /**
     * [event] with who answered it: how many attend, maybe come and are invited (not answered yet),
     * and the avatars of those attending, then of those maybe coming, as many as fit; the last place
     * counts the rest ("+N") when not all fit.
     */
    private fun withAudience(event: EventTileUiModel, audience: Map<EventResponse, UsersCollectionResponse>): EventTileUiModel {
        fun count(response: EventResponse, text: Int) =
            audience[response]?.total?.takeIf { it > 0 }?.let { context.resources.getQuantityString(text, it, it) }
        val answered = listOf(EventResponse.ATTEND, EventResponse.MAYBE)
        val users = answered.flatMap { response ->
            audience[response]?.embedded?.users.orEmpty().map { AudienceItem.User(it.avatarThumbnailUrl, response, mapUserState(it)) }
        }
        val total = answered.sumOf { audience[it]?.total ?: 0 }
        val shown = users.take(if (total > audienceSize) (audienceSize - 1).coerceAtLeast(0) else audienceSize)
        return event.copy(
            audience = shown + listOfNotNull(AudienceItem.Counter(total - shown.size).takeIf { total > shown.size }),
            attendingCountText = count(EventResponse.ATTEND, R.plurals.EVENT_AUDIENCE_ATTENDING),
            maybeCountText = count(EventResponse.MAYBE, R.plurals.EVENT_AUDIENCE_MAYBE),
            invitedCountText = count(EventResponse.UNSPECIFIED, R.plurals.EVENT_AUDIENCE_INVITED),
        )
    }

    private fun errorSnackbar(error: Throwable) = SnackbarData(message = error.message.orEmpty())
}
