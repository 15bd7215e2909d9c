package com.vallelix.viewmodel.selectusers

import com.vallelix.module.data.model.domain.UserModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Makes each list of preselected users the interactor's selection and tells the selection changed.
 */
internal class PreselectUsersMapCollector(
    private val collector: FlowCollector<SelectUsersResult>,
    private val interactor: SelectUsersInteractor,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val users = (value as List<*>).filterIsInstance<UserModel>()
        synchronized(interactor) {
            interactor.selectedUsers = users.toSet()
        }
        interactor.selectedIdsTrigger.tryEmit(Unit)
        collector.emit(SelectUsersResult.SelectionChanged)
    }
}
