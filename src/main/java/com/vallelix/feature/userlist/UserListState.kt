/*
 * Holds the shown users with their loading, refresh and paging flags; a new state starts empty and
 * expects more.
 */
package com.vallelix.feature.userlist

import com.vallelix.ui.models.UserUiModel

data class UserListState(
    val users: List<UserUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val hasMore: Boolean = true,
)
