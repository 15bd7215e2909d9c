/*
 * Builds load parameters from the stored action's type and offset plus the networkEid given per
 * call, then relays every Boolean the load use case emits.
 */
package com.vallelix.feature.userlist

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadUsersFlatMapLatest1(
    private val interactor: UserListInteractor,
    private val action: UserListAction.LoadUsers,
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, networkEid: String) {
        val params = interactor.toParams(action.type, networkEid, action.offset)
        return collector.emitAll(
            this.interactor.loadUsersUseCase.execute(
                params,
            ),
        )
    }
}
