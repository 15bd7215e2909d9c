package com.vallelix.feature.profile.group

/**
 * The tabs of a group's profile, in the order they are shown.
 */
enum class GroupProfileTabs {
    FEED,
    FEATURED,
    MEMBERS,
    FILES,
}
