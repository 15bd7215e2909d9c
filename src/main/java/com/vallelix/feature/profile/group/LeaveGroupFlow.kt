/*
 * Wraps a source flow so that each collection passes its values through a LeaveGroupCollector
 * built from the downstream collector and the group.
 */
package com.vallelix.feature.profile.group

import com.vallelix.module.data.model.domain.GroupModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LeaveGroupFlow(
    private val source: Flow<Any?>,
    private val group: GroupModel,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(LeaveGroupCollector(collector, group))
    }
}
