package com.vallelix.feature.avatar

/**
 * The kind of profile a screen shows an avatar for.
 */
enum class AvatarParentType {
    USER,
    GROUP,
}
