/*
 * Streams timeline data into the given collector: restricted timelines go through a restriction
 * check that decides what gets emitted, while other timelines subscribe to data directly.
 */
package com.vallelix.viewmodel.timeline

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

internal suspend fun TimelineInteractor.subscribeToDataFlowTransform(
    collector: FlowCollector<Any?>,
    isRestricted: Boolean,
    action: TimelineAction.LoadData
) {
    val mainDataFlow = if (isRestricted) {
        // userEid must be non-null when restricted, or this throws; each new check result cancels
        // the previous inner subscription.
        checkForRestrictedTimeline(action.userEid!!).transformLatest {
            emitAll(returnRestrictedOr(it) { subscribeToRestrictedData(action) })
        }
    } else {
        subscribeToData(action)
    }

    collector.emitAll(mainDataFlow)
}
