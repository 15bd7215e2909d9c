/*
 * Chooses the data flow for a LoadData action from the permission flag and the current feature
 * toggles, then emits every result of that flow. In the fallback branch, combine waits until all
 * four sources have produced a value, then emits again whenever any of them changes.
 */
package com.vallelix.viewmodel.timeline

import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun FlowCollector<TimelineResult>.emitPermissionFlow(
    pair: Pair<FeatureToggleModel, String>,
    hasPermission: Boolean,
    interactor: TimelineInteractor,
    action: TimelineAction.LoadData,
) {
    emitAll(
        when {
            // Permission is checked before anything else. pair.second is the network eid and
            // pair.first is the toggle set.
            hasPermission -> interactor.dataWithPermission(action, pair.second, pair.first)

            // Without permission, the groupProfileRedesign toggle turns the timeline into one
            // InaccessibleGroup result.
            pair.first.groupProfileRedesign -> flowOf(
                TimelineResult.TimelineRestricted(TimelineRestriction.InaccessibleGroup),
            )

            // Without permission, only the group header data is loaded, with no posts.
            else -> combine(
                interactor.groupFlow.asSharedFlow(),
                interactor.featureToggleRepository.combinedTogglesFlow,
                interactor.networkRepositoryCo.activeNetworkFlow,
                interactor.pronounsRepository.getPronounsListFlow(null),
            ) { optional, toggles, response, list ->
                buildLoadingSucceed(action, optional, toggles, response, list)
            }
        },
    )
}
