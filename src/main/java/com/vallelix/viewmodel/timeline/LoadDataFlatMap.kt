/*
 * Picks the flow that answers a LoadMore action and emits all of its results. The result is either
 * one restriction result, a direct timeline load, or a restriction check whose group optional is
 * passed on to emitRestrictedOr.
 */
package com.vallelix.viewmodel.timeline

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

internal suspend fun FlowCollector<TimelineResult>.emitLoadData(
    pair: Pair<Boolean, String>,
    interactor: TimelineInteractor,
    action: TimelineAction.LoadMore,
) {
    emitAll(
        when {
            // A false first value gives one InaccessibleGroup result without loading anything.
            !pair.first ->
                flowOf(TimelineResult.TimelineRestricted(TimelineRestriction.InaccessibleGroup))

            // If the resolved container eid differs from the user eid, the timeline is loaded
            // directly and the restriction check is skipped.
            action.userEid != interactor.getContainerEid(action.feedFilter, action.userEid, action.groupEid, pair.second) ->
                interactor.loadTimeline(action)

            // The container is the user's own timeline: check for a restriction first.
            else ->
                interactor.checkForRestrictedTimeline(action.userEid)
                    .transformLatest { emitRestrictedOr(it, interactor, action) }
        },
    )
}
