package com.vallelix.feature.conversations.list

import com.vallelix.module.data.model.domain.UserModel

/** The older chat's list: the signed-in [user] and the [conversations] loaded so far. */
data class ConversationsListState(
    val user: UserModel? = null,
    val conversations: List<ConversationUiModel> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val hasMore: Boolean = true,
)
