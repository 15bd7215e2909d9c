/*
 * Requests one more page of users and maps the results into SelectUsersResult values for the
 * collector. Task-author parameters from the interactor take precedence. Otherwise a network
 * request asks for 20 users at offset page × 20, reading the shared page counter before it
 * advances, so page 2 starts at offset 40. LoadingNextPage and LoadingUserStatuses come first,
 * errors become Error, and LoadNextPageFinished ends the stream.
 */
package com.vallelix.viewmodel.selectusers

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.usecase.BaseUsersUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun FlowCollector<SelectUsersResult>.loadNextPageFlatMapLatest(
    pair: Pair<UserModel, NetworkResponse>,
    interactor: SelectUsersInteractor,
    action: SelectUsersAction.LoadNextPage
) {
    val (model, response) = pair
    val taskAuthorsParams = action.taskAuthorsInfo?.let {
        interactor.getTaskAuthorsParams(action, model, response.eid)
    }
    // Pages of 20 users
    val params = taskAuthorsParams
        ?: BaseUsersUseCase.Params.Network(
            response.eid,
            action.search,
            interactor.currentPage.getAndIncrement() * 20,
            20
        )

    emitAll(
        LoadNextPageMapFlow(interactor.loadUsersUseCase.execute(params))
            .onStart {
                emit(SelectUsersResult.LoadingNextPage)
                emit(SelectUsersResult.LoadingUserStatuses)
            }
            .catch { emit(SelectUsersResult.Error(it)) }
            .onCompletion { emit(SelectUsersResult.LoadNextPageFinished) }
    )
}
