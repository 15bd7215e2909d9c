/*
 * Builds the live user list for a SubscribeToData action. The local collection for the response's
 * eid and search is filtered first. It is then combined with the selected-user set and the active
 * user, and each combined triple becomes a UsersUpdated result.
 */
package com.vallelix.viewmodel.selectusers

import com.vallelix.extensions.filterSome
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.usecase.BaseUsersUseCase
import com.vallelix.util.combineLatestWithTriple
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onStart

internal suspend fun FlowCollector<SelectUsersResult>.subscribeToDataFlatMapLatest(
    response: NetworkResponse,
    interactor: SelectUsersInteractor,
    action: SelectUsersAction.SubscribeToData
) {
    // Only the collectionEid of the network params is used here. Subscribing resets the shared
    // page counter to 0, so the next page load starts again at offset 0.
    val localUsersCollectionFlow = SubscribeToDataFilterFlow(
        interactor.usersRepository.getUsersByCollectionFlow(
            BaseUsersUseCase.Params.Network(response.eid, action.search).collectionEid
        ),
        action
    )
        .onStart { interactor.currentPage.set(0) }

    emitAll(
        SubscribeToDataUpdateFlow(
            combineLatestWithTriple(
                localUsersCollectionFlow,
                SubscribeToDataSelectedFlow(interactor.selectedIdsTrigger, interactor),
                interactor.usersRepository.activeUserFlow.filterSome()
            ),
            action,
            interactor
        )
    )
}
