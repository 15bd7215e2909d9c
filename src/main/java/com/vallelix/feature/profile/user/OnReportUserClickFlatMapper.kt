/*
 * Maps an OnReportUserClick action to partial states by emitting everything the interactor's
 * onReportUserClick flow produces, returning only after that flow completes.
 */
package com.vallelix.feature.profile.user

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class OnReportUserClickFlatMapper(
    private val interactor: UserProfileInteractor
) : suspend (FlowCollector<UserProfilePartialState>, UserProfileAction.OnReportUserClick) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<UserProfilePartialState>,
        click: UserProfileAction.OnReportUserClick
    ) = collector.emitAll(interactor.onReportUserClick(click))
}
