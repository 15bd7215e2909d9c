package com.vallelix.feature.profile.user

/**
 * Which of a user's organisations a list shows.
 */
enum class UserOrganizationsType {
    BUSINESS_UNIT,
    LOCAL_DEPARTMENT,
}
