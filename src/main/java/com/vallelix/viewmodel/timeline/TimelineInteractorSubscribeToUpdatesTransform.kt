/*
 * Forwards timeline updates for a network, group and user into the given collector, running the
 * listening use case upstream on the IO dispatcher.
 */
package com.vallelix.viewmodel.timeline

import com.vallelix.extensions.toTypedFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

internal suspend fun TimelineInteractor.subscribeToUpdatesTransform(
    collector: FlowCollector<Any?>,
    networkEid: String,
    action: TimelineAction.LoadData
) {
    val mainUpdatesFlow = listenForTimelineUpdatesUseCase.execute(
        networkEid = networkEid,
        groupEid = action.groupEid,
        userEid = action.userEid
    ).flowOn(ioDispatcher)

    // Suspends until the updates flow completes, leaving the collector's own context unchanged by
    // flowOn.
    collector.emitAll(mainUpdatesFlow.toTypedFlow())
}
