/*
 * On Init, re-emits each result of the interactor's syncDndStatusToStream flow to this collector.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<MainResult>.emitSyncDndStatus(
    interactor: MainInteractor,
    action: MainAction.Init
) = emitAll(interactor.syncDndStatusToStream())
