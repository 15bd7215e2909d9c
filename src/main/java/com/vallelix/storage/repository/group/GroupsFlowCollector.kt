/*
 * Turns any upstream emission into a group list: each value, whatever it is, makes the collector
 * re-read the user's groups from the repository and emit them, or an empty list.
 */
package com.vallelix.storage.repository.group

import com.vallelix.module.data.model.api.response.NetworkAggregateResponse.Group
import kotlinx.coroutines.flow.FlowCollector

class GroupsFlowCollector<T>(
    private val collector: FlowCollector<List<Group>>,
    private val repository: UserOrganizationsRepository,
    private val userEid: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val groups = repository.groupsByUserEid.getOrDefault(userEid, emptyList())
        collector.emit(groups)
    }
}
