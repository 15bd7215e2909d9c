/*
 * Sits in a flow as a mapping collector: for each upstream user it fetches that user's groups
 * within the stored network, then emits Unit downstream as a completion signal.
 */
package com.vallelix.feature.main

import com.vallelix.module.data.model.domain.UserModel
import kotlinx.coroutines.flow.FlowCollector

class FetchGroupsMapCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val interactor: MainInteractor
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val user = value as UserModel
        // Throws NullPointerException when no network eid is stored, so no fetch or emit happens.
        val networkEid = interactor.sharedStorageUtils.getNetworkEid()!!
        interactor.membershipsService.fetchGroups(networkEid, user.eid)

        // Reached only after fetchGroups returns; if fetchGroups throws, downstream receives
        // nothing.
        collector.emit(Unit)
    }
}
