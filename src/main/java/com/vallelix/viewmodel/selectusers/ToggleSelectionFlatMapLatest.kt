/*
 * Resolves the user targeted by a toggle action as a single lookup and forwards the non-null
 * toggle results to the caller's collector.
 */
package com.vallelix.viewmodel.selectusers

import com.vallelix.extensions.filterSome
import com.vallelix.module.data.model.domain.UserModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take

class ToggleSelectionFlatMapLatest(
    private val action: SelectUsersAction.ToggleSelection,
    private val interactor: SelectUsersInteractor
) {
    suspend operator fun invoke(collector: FlowCollector<SelectUsersResult?>, user: UserModel) {
        // If the action targets the passed-in user, the active-user flow is read; otherwise the
        // user is looked up by action.userEid.
        val userFlow = if (user.eid == action.userEid) {
            // take(1) stops after the first value that filterSome lets through, so the toggle runs
            // at most once.
            interactor.usersRepository.getActiveUserFlow().filterSome().take(1)
        } else {
            interactor.usersRepository.getUserByEidFlow(action.userEid).filterSome().take(1)
        }

        collector.emitAll(
            ToggleSelectionMappedFlow(userFlow, interactor, action).filterNotNull(),
        )
    }
}
