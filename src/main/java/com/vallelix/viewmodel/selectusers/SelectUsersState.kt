package com.vallelix.viewmodel.selectusers

import com.vallelix.ui.models.UserUiModel

data class SelectUsersState(
    /** The users of the search, each marked when selected. */
    val allUsers: List<UserUiModel> = emptyList(),
    /** The selected users, in the order they were selected. */
    val selectedUsers: List<UserUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingUserStatuses: Boolean = false,
    val hasMore: Boolean = true,
    val error: Throwable? = null,
)
