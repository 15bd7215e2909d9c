/*
 * Maps an OnBlockUserClick action to partial states by emitting everything the interactor's
 * onBlockUserClick flow produces, returning only once that flow completes.
 */
package com.vallelix.feature.profile.user

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class OnBlockUserClickFlatMapper(
    private val interactor: UserProfileInteractor
) : suspend (FlowCollector<UserProfilePartialState>, UserProfileAction.OnBlockUserClick) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<UserProfilePartialState>,
        click: UserProfileAction.OnBlockUserClick
    ) = collector.emitAll(interactor.onBlockUserClick(click))
}
