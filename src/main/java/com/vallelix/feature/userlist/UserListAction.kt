package com.vallelix.feature.userlist

import com.vallelix.viewmodel.rx.Action

sealed class UserListAction : Action {

    /** Follows the stored users of the list [type]. */
    data class SubscribeToData(val type: UserListType) : UserListAction()

    /** Loads the page of [type] that starts at [offset]; [isRefreshing] when the user pulled to refresh. */
    data class LoadUsers(
        val type: UserListType,
        val offset: Int,
        val isRefreshing: Boolean,
    ) : UserListAction()
}
