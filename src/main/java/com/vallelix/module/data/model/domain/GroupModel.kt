package com.vallelix.module.data.model.domain

/**
 * A group of the network. [isMember] says whether the active user belongs to it; a restricted
 * group's timeline is readable by its members only ([isRestricted]). The emblem is the group's image
 * in its three sizes.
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
    val emblemUrl: String? = null,
    val emblemUrlBig: String? = null,
    val emblemUrlSmall: String? = null,
    val endUserMetadata: EndUserMetadata? = null,
    /** When the group was made (the API's date), and how many members it has. */
    val created: String? = null,
    val numMembers: Int = 0,
) {
    /**
     * The active user's place in the group ([role] "admin" for its admins) and whether they get
     * its notifications; [isMembershipRequested] while their request to join waits for approval.
     */
    data class EndUserMetadata(
        val role: String?,
        val isNotificationsEnabled: Boolean = false,
        val isMembershipRequested: Boolean = false,
    )
}
