package com.vallelix.feature.profile.user.organizations

/** The list's [title] (the network's name for the kind of organization) and the organizations. */
data class UserOrganizationsState(
    val title: String? = null,
    val organizations: List<UserProfileOrganizationUiModel> = emptyList(),
)
