/*
 * Relays the interactor's subscribeToData flow for a SubscribeToData action into the collector, so
 * this call lasts until that flow completes.
 */
package com.vallelix.feature.profile.user

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class SubscribeToDataFlatMapper(
    private val interactor: UserProfileInteractor
) : suspend (FlowCollector<UserProfilePartialState>, UserProfileAction.SubscribeToData) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<UserProfilePartialState>,
        data: UserProfileAction.SubscribeToData
    ) = collector.emitAll(interactor.subscribeToData(data))
}
