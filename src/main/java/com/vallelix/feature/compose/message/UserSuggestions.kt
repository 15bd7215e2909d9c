package com.vallelix.feature.compose.message

import com.vallelix.ui.models.UserUiModel

/**
 * The users that match the mention being typed: the text from [start] (the "@") to [end] (the
 * cursor) is replaced by the chosen user's mention.
 */
data class UserSuggestions(
    val start: Int,
    val end: Int,
    val suggestions: List<UserUiModel>,
)
