/*
 * Emits a LoadingStarted result to the collector, passing through the load action's isRefreshing
 * flag.
 */
package com.vallelix.feature.profile.group

import kotlinx.coroutines.flow.FlowCollector

class LoadGroupStartedEmitter(private val action: GroupProfileAction.LoadData) {
    suspend operator fun invoke(collector: FlowCollector<GroupProfileResult>) {
        collector.emit(GroupProfileResult.LoadingStarted(action.isRefreshing))
    }
}
