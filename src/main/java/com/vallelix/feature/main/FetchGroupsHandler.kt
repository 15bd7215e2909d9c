/*
 * Streams the interactor's group-fetch results into the supplied collector.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FetchGroupsHandler(
    private val interactor: MainInteractor
) {

    /**
     * Suspends while the interactor's flow keeps emitting, and any exception it throws reaches the
     * caller.
     */
    suspend operator fun invoke(
        sendAction: FlowCollector<MainResult>,
        action: MainAction.FetchGroups
    ) = sendAction.emitAll(interactor.fetchGroups(action))
}
