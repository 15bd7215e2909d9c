/*
 * Converts each upstream triple of user, speaks and network response into a UserProfileLoaded
 * result passed downstream.
 */
package com.vallelix.feature.news.list

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.UserModel
import kotlinx.coroutines.flow.FlowCollector

internal class InitMainTopBarMapCollector<T>(
    private val collector: FlowCollector<NewsListScreenResult>
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // Generics are erased, so only the Triple type is checked; a value that is not a Triple
        // throws ClassCastException.
        val (userModel, speaks, networkResponse) =
            value as Triple<UserModel, List<NetworkSpeakModel>, NetworkResponse>
        // Response precedes speaks here, unlike the triple's order.
        collector.emit(
            NewsListScreenResult.UserProfileLoaded(userModel, networkResponse, speaks)
        )
    }
}
