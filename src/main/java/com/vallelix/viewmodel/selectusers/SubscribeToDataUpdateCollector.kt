/*
 * Turns each combined snapshot of users, selection and current user into a UsersUpdated result.
 * The current user is either removed from the list or, when requested and matching the search, put
 * first as a labelled copy. The selection set passes through unchanged.
 */
package com.vallelix.viewmodel.selectusers

import com.vallelix.module.data.model.domain.UserModel
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeToDataUpdateCollector(
    private val collector: FlowCollector<SelectUsersResult>,
    private val action: SelectUsersAction.SubscribeToData,
    private val interactor: SelectUsersInteractor
) : FlowCollector<Triple<List<@JvmSuppressWildcards UserModel>, Set<@JvmSuppressWildcards SelectedUserStatusModel>, @JvmSuppressWildcards UserModel>> {

    override suspend fun emit(
        value: Triple<List<UserModel>, Set<SelectedUserStatusModel>, UserModel>
    ) {
        var users = value.first
        val selected = value.second
        val currentUserModel = value.third

        // excludeCurrentUser takes priority over insertCurrentUser: when both are set, the current
        // user is only removed and never inserted.
        if (action.excludeCurrentUser) {
            users = users.filter { it.eid != currentUserModel.eid }
        } else {
            // A null or blank search always allows the insert; otherwise the interactor decides
            // whether the current user matches. The copy changes only fullName, so the stored
            // model keeps its name.
            if (action.insertCurrentUser &&
                (action.search.isNullOrBlank() || interactor.isSearchMatchesUser(
                    currentUserModel,
                    action.search
                ))
            ) {
                // Put the current user first, with the "me" label after the name
                val meUser = currentUserModel.copy(
                    name = currentUserModel.name.copy(
                        fullName = currentUserModel.name.fullName + " (${interactor.stringProvider.getMeString()})"
                    )
                )
                users = listOf(meUser) + users
            }
        }

        collector.emit(SelectUsersResult.UsersUpdated(users, selected))
    }
}
