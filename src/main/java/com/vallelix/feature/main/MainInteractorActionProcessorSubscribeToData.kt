/*
 * On Init, collects the interactor's data subscription flow into this collector until it
 * completes.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<MainResult>.emitSubscribeToData(
    interactor: MainInteractor,
    action: MainAction.Init
) = emitAll(interactor.subscribeToData(action))
