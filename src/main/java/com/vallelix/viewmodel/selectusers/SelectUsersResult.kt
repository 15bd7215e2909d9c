/*
 * The results the select-users interactor emits, which SelectUsersViewModel's reducer folds one by
 * one into SelectUsersState.
 */
package com.vallelix.viewmodel.selectusers

import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.viewmodel.rx.Result

sealed class SelectUsersResult : Result {
    data class UsersUpdated(val users: List<UserModel>, val selected: Set<SelectedUserStatusModel>) : SelectUsersResult()
    data object LoadingNextPage : SelectUsersResult()
    data object LoadingUserStatuses : SelectUsersResult()
    /**
     * hasMore is true only when the users use case emitted exactly true; any other value means the
     * last page.
     */
    data class NextPageLoaded(val hasMore: Boolean) : SelectUsersResult()
    data object LoadNextPageFinished : SelectUsersResult()
    /**
     * The reducer returns the previous state unchanged for this result.
     */
    data object SelectionChanged : SelectUsersResult()
    data class Error(val error: Throwable) : SelectUsersResult()
}
