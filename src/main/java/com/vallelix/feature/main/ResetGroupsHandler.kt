/*
 * Emits each result of the interactor's group-reset flow, in order, into the supplied collector,
 * suspending until that flow ends.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ResetGroupsHandler(
    private val interactor: MainInteractor
) {

    suspend operator fun invoke(
        sendAction: FlowCollector<MainResult>,
        action: MainAction.ResetGroups
    ) = sendAction.emitAll(interactor.resetGroups(action))
}
