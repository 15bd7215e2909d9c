/*
 * A cold flow that passes each value of the source flow through a SubscribeToDataFlowCollector
 * along with the action and interactor.
 */
package com.vallelix.viewmodel.selectusers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeToDataFlowMappedFlow(
    private val source: Flow<Any?>,
    private val action: SelectUsersAction.SubscribeToData,
    private val interactor: SelectUsersInteractor
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call builds a new collector around that call's downstream collector, so
        // separate collections share no collector state.
        source.collect(SubscribeToDataFlowCollector(collector, action, interactor))
    }
}
