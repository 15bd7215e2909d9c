package com.vallelix.feature.activitycontrol

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Holds the [LockoutState] for the whole app; one instance is shared by its users. */
class LockoutRepository {

    private val state = MutableStateFlow(LockoutState())

    val lockoutStateFlow: StateFlow<LockoutState> = state.asStateFlow()

    fun setPushState(pushState: LockoutState.PushState) {
        state.update { it.copy(pushState = pushState) }
    }
}
