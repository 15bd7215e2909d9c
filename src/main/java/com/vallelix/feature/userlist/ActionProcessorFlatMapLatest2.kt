/*
 * Streams every result of the interactor's subscribeToData flow for a SubscribeToData action into
 * the supplied collector, returning once that flow completes.
 */
package com.vallelix.feature.userlist

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ActionProcessorFlatMapLatest2(private val interactor: UserListInteractor) {
    suspend operator fun invoke(
        collector: FlowCollector<UserListResult>,
        action: UserListAction.SubscribeToData,
    ) {
        return collector.emitAll(interactor.subscribeToData(action))
    }
}
