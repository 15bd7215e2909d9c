package com.vallelix.feature.activitycontrol

/**
 * What the lockout feature (the network's activity control) keeps while the app runs.
 * [pushState] says whether the lockout screen may be pushed over the screen the user is on.
 */
data class LockoutState(
    val pushState: PushState = PushState.ACTIVE,
) {
    enum class PushState {
        /** The lockout screen is shown as soon as the user is locked out. */
        ACTIVE,

        /** The user is being sent to the lockout screen. */
        REDIRECT,

        /** The lockout screen is not pushed (the screen on top must not be interrupted). */
        INACTIVE,
    }
}
