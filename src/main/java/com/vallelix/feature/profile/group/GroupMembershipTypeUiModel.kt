package com.vallelix.feature.profile.group

/**
 * The signed-in user's place in a group, as its profile shows it.
 */
enum class GroupMembershipTypeUiModel {
    ADMIN,
    MEMBER,
    NON_MEMBER,
    ;

    fun isMember(): Boolean = this != NON_MEMBER
}
