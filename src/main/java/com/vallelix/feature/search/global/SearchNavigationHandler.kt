/*
 * Maps a search result to a navigation target after logging the opening with the result's type.
 * Users and groups lead to their profiles, using the redesign flags from the first value of the
 * combined feature toggles. Messages lead, by their message type, to an update, news item, event
 * or poll. Files lead to a preview of their url, and pages to a custom page. The result is null
 * for other or missing message types and for files without a url.
 */
package com.vallelix.feature.search.global

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToCustomPage
import com.vallelix.ui.navigation.NavigateToEvent
import com.vallelix.ui.navigation.NavigateToFilePreview
import com.vallelix.ui.navigation.NavigateToGroup
import com.vallelix.ui.navigation.NavigateToNewsItem
import com.vallelix.ui.navigation.NavigateToPoll
import com.vallelix.ui.navigation.NavigateToUpdate
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.kvi.Event
import kotlinx.coroutines.flow.first

/** Where a search result leads: the user's or group's profile, the post, the file, the page. */
class SearchNavigationHandler(
    private val analyticsWrapper: AnalyticsWrapper,
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo,
) {

    /**
     * The screen that shows [result], found in [networkEid] (null when this app has none for it);
     * the opening is logged.
     */
    suspend fun getNavigateTo(result: GlobalSearchResultUiModel, networkEid: String): NavigateTo? {
        // Logged before the target is resolved, so results that lead nowhere are counted too.
        analyticsWrapper.logEvent(Event.SimpleEvent(EVENT_RESULT_OPENED, mapOf(PARAM_TYPE to result.type.key)))
        // Only the current toggles are used; first() suspends until the flow emits once.
        val toggles = featureToggleRepositoryCo.getCombinedTogglesFlow().first()
        return when (result.type) {
            GlobalSearchType.USER -> NavigateToUser(result.eid, toggles.userProfileRedesign)
            GlobalSearchType.GROUP -> NavigateToGroup(result.eid, toggles.groupProfileRedesign)
            // messageType is compared with each MessageModel.Type's type value; with no equal
            // entry the else branch gives null.
            GlobalSearchType.MESSAGE -> when (MessageModel.Type.entries.firstOrNull { it.type == result.messageType }) {
                MessageModel.Type.UPDATE -> NavigateToUpdate(result.eid)
                MessageModel.Type.NEWS -> NavigateToNewsItem(result.eid)
                MessageModel.Type.EVENT -> NavigateToEvent(result.eid)
                MessageModel.Type.POLL -> NavigateToPoll(result.eid)
                else -> null
            }
            // The network id is passed along with the file's url, title and mime type.
            GlobalSearchType.FILE -> result.url?.let { NavigateToFilePreview(it, result.title, result.mimeType, networkEid) }
            GlobalSearchType.PAGE -> NavigateToCustomPage(result.eid)
        }
    }

    private companion object {
        const val EVENT_RESULT_OPENED = "global_search_result_opened"
        const val PARAM_TYPE = "type"
    }
}
