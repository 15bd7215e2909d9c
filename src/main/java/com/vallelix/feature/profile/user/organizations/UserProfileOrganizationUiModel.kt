package com.vallelix.feature.profile.user.organizations

import androidx.annotation.DrawableRes

/** One organization (a group) in a user's list of business units or local departments. */
data class UserProfileOrganizationUiModel(
    val eid: String,
    val name: String,
    @DrawableRes val iconRes: Int,
    val membersCountText: String,
)
