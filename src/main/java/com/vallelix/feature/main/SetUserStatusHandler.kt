/*
 * Collects the interactor's user-status flow for the action and hands each result on to the given
 * collector.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SetUserStatusHandler(
    private val interactor: MainInteractor
) {

    suspend operator fun invoke(
        sendAction: FlowCollector<MainResult>,
        action: MainAction.SetUserStatus
    ) = sendAction.emitAll(interactor.setUserStatus(action))
}
