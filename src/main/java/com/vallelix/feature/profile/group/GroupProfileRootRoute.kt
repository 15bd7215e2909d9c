/*
 * Serializable route naming the group profile graph, carrying a group's groupEid.
 */
package com.vallelix.feature.profile.group

import kotlinx.serialization.Serializable

@Serializable
data class GroupProfileRootRoute(val groupEid: String)
