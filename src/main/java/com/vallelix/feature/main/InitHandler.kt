/*
 * Runs the interactor's init flow for the action and pipes every emitted result into the caller's
 * collector.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class InitHandler(
    private val interactor: MainInteractor
) {

    suspend operator fun invoke(
        sendAction: FlowCollector<MainResult>,
        action: MainAction.Init
    ) = sendAction.emitAll(interactor.init(action))
}
