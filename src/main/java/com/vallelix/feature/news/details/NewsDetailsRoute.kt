package com.vallelix.feature.news.details

import kotlinx.serialization.Serializable

/**
 * Serializable so toRoute can rebuild it, including newsEid, from the back stack entry.
 */
sealed class NewsDetailsRoute {
    @Serializable
    data class NewsDetails(val newsEid: String) : NewsDetailsRoute()
}
