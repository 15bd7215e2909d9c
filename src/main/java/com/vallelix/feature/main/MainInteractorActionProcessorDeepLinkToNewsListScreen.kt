/*
 * Re-emits each result of the interactor's news-list deep link flow, suspending until that flow
 * completes.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<MainResult>.emitDeepLinkToNewsListScreen(
    interactor: MainInteractor,
    action: MainAction.DeepLinkToNewsListScreen
) = emitAll(interactor.deepLinkToNewsListScreen(action))
