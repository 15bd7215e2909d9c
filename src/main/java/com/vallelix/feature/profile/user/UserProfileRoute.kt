package com.vallelix.feature.profile.user

import kotlinx.serialization.Serializable

/**
 * The user profile graph, entered with the user's eid; it opens on [UserProfileRoute.UserProfile].
 */
@Serializable
data class UserProfileRootRoute(val userEid: String)

/**
 * The destinations of the user profile graph.
 */
sealed class UserProfileRoute {
    @Serializable
    data class UserProfile(val userEid: String) : UserProfileRoute()

    @Serializable
    data class UserProfileDetails(val userEid: String) : UserProfileRoute()

    @Serializable
    data object AddBioScreen : UserProfileRoute()

    @Serializable
    data class UserProfileOrganizations(val userEid: String, val type: UserOrganizationsType) : UserProfileRoute()
}
