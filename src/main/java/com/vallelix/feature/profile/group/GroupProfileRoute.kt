package com.vallelix.feature.profile.group

import kotlinx.serialization.Serializable

/**
 * The destinations of the group profile graph ([GroupProfileRootRoute]).
 */
sealed class GroupProfileRoute {
    @Serializable
    data class GroupProfile(val groupEid: String) : GroupProfileRoute()

    @Serializable
    data class GroupProfileDetails(val groupEid: String) : GroupProfileRoute()
}
