package com.vallelix.feature.main.topbar

import kotlinx.serialization.Serializable

/**
 * The root destination that hosts the bottom bar and its tabs.
 */
@Serializable
data object MainRootRoute

/**
 * The tabs of the main screen's bottom bar. News can open on a filter (for example drafts).
 */
@Serializable
sealed interface MainRoute {
    @Serializable
    data object Feed : MainRoute

    @Serializable
    data object Chat : MainRoute

    @Serializable
    data class News(val filterType: String? = null) : MainRoute

    @Serializable
    data object Notifications : MainRoute

    @Serializable
    data object Menu : MainRoute
}
