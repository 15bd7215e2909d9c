/*
 * Turns a news-list deep-link action into one navigation result, passing the action's filter type
 * through unchanged.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector

internal class DeepLinkToNewsListScreenFlow(
    private val action: MainAction.DeepLinkToNewsListScreen
) {
    suspend operator fun invoke(collector: FlowCollector<MainResult>) {
        collector.emit(MainResult.NavigateToNewsListScreen(action.filterType))
    }
}
