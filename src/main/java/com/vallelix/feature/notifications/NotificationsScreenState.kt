package com.vallelix.feature.notifications

import com.vallelix.ui.models.UserUiModel

/** The notifications tab: the signed-in user, null until loaded. */
data class NotificationsScreenState(
    val user: UserUiModel? = null,
)
