/*
 * Relays the interactor's user-presence flow for a LoadData action into the collector, suspending
 * until that flow completes; it takes the same action type as the data loader.
 */
package com.vallelix.feature.profile.user

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class LoadUserPresenceFlatMapper(
    private val interactor: UserProfileInteractor
) : suspend (FlowCollector<UserProfilePartialState>, UserProfileAction.LoadData) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<UserProfilePartialState>,
        data: UserProfileAction.LoadData
    ) = collector.emitAll(interactor.loadUserPresence(data))
}
