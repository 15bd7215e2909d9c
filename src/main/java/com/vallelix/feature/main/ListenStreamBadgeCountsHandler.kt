/*
 * Collects the interactor's badge-count subscription and re-emits its results into the collector;
 * the call returns only if that flow completes.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ListenStreamBadgeCountsHandler(
    private val interactor: MainInteractor
) {

    suspend operator fun invoke(
        sendAction: FlowCollector<MainResult>,
        action: MainAction.ListenStreamBadgeCounts
    ) = sendAction.emitAll(interactor.subscribeToStreamChatBadgeCount(action))
}
