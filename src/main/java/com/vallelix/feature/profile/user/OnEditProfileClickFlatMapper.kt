/*
 * Maps an OnEditProfileClick action to partial states by forwarding all of the interactor's
 * onEditProfileClick flow into the collector, suspending until it completes.
 */
package com.vallelix.feature.profile.user

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class OnEditProfileClickFlatMapper(
    private val interactor: UserProfileInteractor
) : suspend (FlowCollector<UserProfilePartialState>, UserProfileAction.OnEditProfileClick) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<UserProfilePartialState>,
        click: UserProfileAction.OnEditProfileClick
    ) = collector.emitAll(
        interactor.onEditProfileClick(click)
    )
}
