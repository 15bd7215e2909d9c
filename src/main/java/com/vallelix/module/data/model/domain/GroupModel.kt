package com.vallelix.module.data.model.domain

/**
 * A group of the network. [isMember] says whether the active user belongs to it; a restricted
 * group's timeline is readable by its members only ([isRestricted]).
 */
data class GroupModel(
    val eid: String,
    val name: String,
    val description: String? = null,
    val groupType: GroupType? = null,
    val avatarProfileUrl: String? = null,
    val coverImageUrl: String? = null,
    val isMember: Boolean = false,
    val isRestricted: Boolean = false,
)
