/*
 * Maps each lockout model to a user-locked-out main result for the downstream collector.
 */
package com.vallelix.feature.main

import com.vallelix.feature.activitycontrol.LockoutState
import com.vallelix.feature.activitycontrol.usecase.LockoutModel
import kotlinx.coroutines.flow.FlowCollector

class MainInteractorSubscribeToDataMap3Collector<T>(
    private val collector: FlowCollector<MainResult>,
) : FlowCollector<LockoutModel> {
    override suspend fun emit(model: LockoutModel) {
        // True only when the lockout flag is set and the push state is ACTIVE or REDIRECT;
        // otherwise false.
        collector.emit(MainResult.UserLockedOut(listOf(LockoutState.PushState.ACTIVE, LockoutState.PushState.REDIRECT).contains(model.pushState) && model.isUserLockedOut))
    }
}
