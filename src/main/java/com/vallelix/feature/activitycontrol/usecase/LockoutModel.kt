package com.vallelix.feature.activitycontrol.usecase

import com.vallelix.feature.activitycontrol.LockoutState

/** Whether the user is locked out by the network's activity control, with the current push state. */
data class LockoutModel(
    val pushState: LockoutState.PushState,
    val isUserLockedOut: Boolean,
)
