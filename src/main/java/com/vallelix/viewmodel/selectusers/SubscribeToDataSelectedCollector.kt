/*
 * Maps each Unit trigger to the interactor's selectedUsers set as read at that moment, so every
 * trigger re-publishes the current selection.
 */
package com.vallelix.viewmodel.selectusers

import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeToDataSelectedCollector(
    private val collector: FlowCollector<Set<SelectedUserStatusModel>>,
    private val interactor: SelectUsersInteractor
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) = collector.emit(
        interactor.selectedUsers
    )
}
