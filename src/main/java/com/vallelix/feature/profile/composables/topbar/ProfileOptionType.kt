package com.vallelix.feature.profile.composables.topbar

/**
 * The options of a profile's options menu.
 */
enum class ProfileOptionType {
    EDIT_PROFILE,
    REPORT_USER,
    BLOCK_USER,
    TURN_ON_NOTIFICATIONS,
    TURN_OFF_NOTIFICATIONS,
    LEAVE,
}
