package com.vallelix.module.data.model.domain

/**
 * Which groups a group list shows: the signed-in user's own groups that are not the organisation's
 * units, or the organisation's units (business units, departments, local departments).
 */
enum class GroupsCollectionType {
    MY_NON_ENTERPRISE_GROUPS,
    ENTERPRISE_GROUPS,
}
