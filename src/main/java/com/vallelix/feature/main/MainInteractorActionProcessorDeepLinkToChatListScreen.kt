/*
 * Forwards a chat-list deep link action to the interactor and re-emits every result its flow
 * produces.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<MainResult>.emitDeepLinkToChatListScreen(
    interactor: MainInteractor,
    action: MainAction.DeepLinkToChatListScreen
) = emitAll(interactor.deepLinkToChatListScreen(action))
