/*
 * Passes the action to the interactor's chat-navigation flow and re-emits each of its results
 * through the given collector.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class HandleStreamChatNavigationHandler(
    private val interactor: MainInteractor
) {

    suspend operator fun invoke(
        sendAction: FlowCollector<MainResult>,
        action: MainAction.HandleStreamChatNavigation
    ) = sendAction.emitAll(interactor.handleStreamChatNavigation(action))
}
