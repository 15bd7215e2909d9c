/*
 * Forwards the interactor's badge-count update results to the collector one at a time, finishing
 * when that flow completes.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class UpdateBadgeCountsHandler(
    private val interactor: MainInteractor
) {

    suspend operator fun invoke(
        sendAction: FlowCollector<MainResult>,
        action: MainAction.UpdateBadgeCounts
    ) = sendAction.emitAll(interactor.updateBadgeCounts(action))
}
