package com.vallelix.feature.avatar

/**
 * Whose avatar an avatar action is about.
 */
enum class AvatarType {
    User,
    Group,
}
