/*
 * Subscribes to timeline data for a LoadData action. Each feature toggle set is paired with the
 * network eid and sent to emitPermissionFlow. transformLatest cancels the previous inner flow when
 * a new pair arrives.
 */
package com.vallelix.viewmodel.timeline

import com.vallelix.util.combineLatestWithPair
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

internal suspend fun FlowCollector<TimelineResult>.emitSubscribeToData(
    hasPermission: Boolean,
    interactor: TimelineInteractor,
    action: TimelineAction.LoadData,
) {
    // distinctUntilChanged stops an equal toggle set from restarting the inner flow.
    emitAll(
        interactor.featureToggleRepository.combinedTogglesFlow
            .distinctUntilChanged()
            .combineLatestWithPair(interactor.networkEidFlow)
            .transformLatest { emitPermissionFlow(it, hasPermission, interactor, action) },
    )
}
