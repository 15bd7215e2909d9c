package com.vallelix.feature.moremenu

import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.Result

sealed class MoreMenuResult : Result {
    /** The menu's entries: the network's own (MenuItemResponse) and the app's (StaticMenuItem), in order. */
    data class MenuLoaded(val entries: List<Any>) : MoreMenuResult()

    /** The counts shown on the journeys and tasks entries. */
    data class BadgesUpdated(val numNewJourneys: Int, val numNewTasks: Int) : MoreMenuResult()

    /** Open [url] as the app opens links (its own screens for the network's links, else the browser). */
    data class OpenUrl(val url: String) : MoreMenuResult()

    /** Open [navigateTo]. */
    data class Navigate(val navigateTo: NavigateTo) : MoreMenuResult()

    data class Error(val throwable: Throwable) : MoreMenuResult()
}
