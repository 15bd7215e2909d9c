/*
 * Wraps the selection trigger flow so that each Unit emission becomes the interactor's current
 * selected-user set, which feeds the subscription's combined stream.
 */
package com.vallelix.viewmodel.selectusers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeToDataSelectedFlow(
    private val flow: Flow<Unit>,
    private val interactor: SelectUsersInteractor
) : Flow<Set<SelectedUserStatusModel>> {

    override suspend fun collect(collector: FlowCollector<Set<SelectedUserStatusModel>>) = flow.collect(
        SubscribeToDataSelectedCollector(collector, interactor)
    )
}
