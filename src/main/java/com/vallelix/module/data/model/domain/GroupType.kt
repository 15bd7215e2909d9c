package com.vallelix.module.data.model.domain

/**
 * The kind of a group: the basic groups users make (public, private, secret, restricted) and the
 * organisation's own units.
 */
enum class GroupType {
    NETWORK,
    PUBLIC,
    PRIVATE,
    SECRET,
    RESTRICTED,
    PUBLIC_GROUP,
    PRIVATE_GROUP,
    BUSINESS_UNIT,
    DEPARTMENT,
    LOCAL_DEPARTMENT,
    ;

    companion object {
        private val basicGroups = setOf(PUBLIC, PRIVATE, SECRET, RESTRICTED, PUBLIC_GROUP, PRIVATE_GROUP)

        /** Whether [type] is one of the groups users make themselves (not the network or a unit). */
        fun isBasicGroup(type: GroupType?): Boolean = type in basicGroups
    }
}
