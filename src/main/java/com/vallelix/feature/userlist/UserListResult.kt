package com.vallelix.feature.userlist

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.viewmodel.rx.Result

sealed class UserListResult : Result {

    data class LoadingStarted(val isRefresh: Boolean) : UserListResult()

    data object LoadingFinished : UserListResult()

    data class HasMoreChanged(val hasMore: Boolean) : UserListResult()

    /** The stored users of the list; [cachedUsers] are the ones it held before this change. */
    data class UsersLoaded(
        val users: List<UserModel>,
        val networkResponse: NetworkResponse,
        val cachedUsers: List<UserModel>,
    ) : UserListResult()

    data class Error(val error: Throwable) : UserListResult()
}
