/*
 * On a retry action, runs the same connectStreamUser flow as the Init path and re-emits its
 * results.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<MainResult>.emitRetryStreamConnection(
    interactor: MainInteractor,
    action: MainAction.RetryStreamConnection
) = emitAll(interactor.connectStreamUser())
