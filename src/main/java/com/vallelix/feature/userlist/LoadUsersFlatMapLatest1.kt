package com.vallelix.feature.userlist

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadUsersFlatMapLatest1(
    private val interactor: UserListInteractor,
    private val it: UserListAction.LoadUsers,
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, it: String) {
        // The String parameter shadows the stored action, so this.it reaches the action's type and
        // offset.
        val params = interactor.toParams(this.it.type, it, this.it.offset)
        return collector.emitAll(
            this.interactor.loadUsersUseCase.execute(
                params,
            ),
        )
    }
}
