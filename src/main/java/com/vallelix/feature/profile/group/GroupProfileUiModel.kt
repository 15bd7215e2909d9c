package com.vallelix.feature.profile.group

import com.vallelix.ui.models.ProfileDetailOverviewUiModel

/**
 * A group as its profile (header, details, tabs) shows it.
 */
data class GroupProfileUiModel(
    val eid: String,
    val name: String,
    val description: String? = null,
    /** The kind of group as the network names it, e.g. "Public group". */
    val groupTypeDisplay: String? = null,
    /** What the kind of group means for who can see and join it. */
    val groupTypeDescription: String? = null,
    val avatarProfileUrl: String? = null,
    val avatarThumbnailUrl: String? = null,
    val coverImageUrl: String? = null,
    val membershipType: GroupMembershipTypeUiModel = GroupMembershipTypeUiModel.NON_MEMBER,
    /** How a non-member can get in; null for members. */
    val requestMembership: RequestGroupMembershipUiModel? = null,
    val isNotificationsEnabled: Boolean = false,
    val profileDetailOverview: List<ProfileDetailOverviewUiModel> = emptyList(),
    val filesRootFolderEid: String? = null,
    val dateCreatedText: String? = null,
    val membersCountText: String = "",
) {
    companion object {
        /** A group with nothing known about it yet. */
        val empty = GroupProfileUiModel(eid = "", name = "")
    }
}
