/*
 * Passes an OpenUrl action to the interactor's app link handling and re-emits its results in
 * order.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<MainResult>.emitHandleAppLink(
    interactor: MainInteractor,
    action: MainAction.OpenUrl
) = emitAll(interactor.handleAppLink(action))
