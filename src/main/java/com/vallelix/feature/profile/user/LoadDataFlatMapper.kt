/*
 * Turns a LoadData action into partial states by relaying every item of the interactor's loadData
 * flow to the given collector.
 */
package com.vallelix.feature.profile.user

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class LoadDataFlatMapper(
    private val interactor: UserProfileInteractor
) : suspend (FlowCollector<UserProfilePartialState>, UserProfileAction.LoadData) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<UserProfilePartialState>,
        data: UserProfileAction.LoadData
    ) {
        // emitAll collects the whole flow, so this call suspends until that flow completes or
        // fails.
        return collector.emitAll(interactor.loadData(data))
    }
}
