package com.vallelix.feature.profile.group

import com.vallelix.module.data.model.domain.GroupModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on, for each completed leave of [group], the group's type as it was read before leaving.
 */
class LeaveGroupCollector(
    private val collector: FlowCollector<Any?>,
    private val group: GroupModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(group.groupType)
    }
}
