/*
 * Forwards the navigation target held by a stream chat navigation action as a single
 * external-navigation result.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector

internal class HandleStreamChatNavigationFlow(
    private val action: MainAction.HandleStreamChatNavigation
) {
    suspend operator fun invoke(collector: FlowCollector<MainResult>) {
        collector.emit(MainResult.OnExternalNavigation(action.navigateTo))
    }
}
