package com.vallelix.ui.models

/**
 * What a user's avatar shows about them: do-not-disturb, or else their presence [status].
 */
data class UserOnlineStatusUiModel(
    val isDndEnabled: Boolean,
    val status: StatusUiModel,
)
