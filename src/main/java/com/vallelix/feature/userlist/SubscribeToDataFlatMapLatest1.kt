/*
 * Resolves a collection id from the stored action's type and the per-call networkEid, then relays
 * every user list the repository's collection flow emits.
 */
package com.vallelix.feature.userlist

import com.vallelix.module.data.model.domain.UserModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SubscribeToDataFlatMapLatest1(
    private val interactor: UserListInteractor,
    private val action: UserListAction.SubscribeToData,
) {
    suspend operator fun invoke(collector: FlowCollector<List<UserModel>>, networkEid: String) {
        // Offset is left at its default; only the collection id is needed here.
        val params = interactor.toParams(this.action.type, networkEid).collectionEid
        // The call suspends until the repository flow completes, so a flow that never completes
        // keeps this call running.
        return collector.emitAll(
            this.interactor.userRepository.getUsersByCollectionFlow(
                params,
            ),
        )
    }
}
