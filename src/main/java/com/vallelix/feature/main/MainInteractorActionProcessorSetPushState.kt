/*
 * Forwards a push state action to the interactor and re-emits the results it produces.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<MainResult>.emitSetPushState(
    interactor: MainInteractor,
    action: MainAction.SetPushState
) = emitAll(interactor.setPushState(action))
