/*
 * For each received user, applies one toggle action to the interactor's selected-user set and
 * fires its trigger. It then waits briefly and emits either a selection-changed result or null.
 */
package com.vallelix.viewmodel.selectusers

import com.vallelix.module.data.model.domain.UserModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ToggleSelectionCollector(
    private val collector: FlowCollector<SelectUsersResult?>,
    private val interactor: SelectUsersInteractor,
    private val action: SelectUsersAction.ToggleSelection
) : FlowCollector<UserModel> {
    override suspend fun emit(value: UserModel) {
        with(interactor) {
            // The copy, change and assign happen under the interactor's lock, so toggles run
            // through this code don't overwrite each other's set updates.
            synchronized(interactor) {
                val newSet = selectedUsers.toMutableSet()
                if (action.shouldSelect) {
                    newSet.add(value)
                } else {
                    // Deselecting removes by action.userEid and ignores the received user, while
                    // selecting adds the received user itself.
                    newSet.removeAll { user -> user.eid == action.userEid }
                }
                selectedUsers = newSet
            }
            selectedIdsTrigger.tryEmit(Unit)
        }
        delay(100)
        // A deselection emits null, which is filtered out downstream
        if (action.shouldSelect) {
            collector.emit(SelectUsersResult.SelectionChanged)
        } else {
            collector.emit(null)
        }
    }
}
