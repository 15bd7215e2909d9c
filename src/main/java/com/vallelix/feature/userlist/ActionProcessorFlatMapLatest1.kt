/*
 * Relays every result of the interactor's loadUsers flow for the given action into the collector,
 * returning once that flow completes.
 */
package com.vallelix.feature.userlist

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ActionProcessorFlatMapLatest1(private val interactor: UserListInteractor) {
    suspend operator fun invoke(
        collector: FlowCollector<UserListResult>,
        action: UserListAction.LoadUsers,
    ) {
        return collector.emitAll(interactor.loadUsers(action))
    }
}
