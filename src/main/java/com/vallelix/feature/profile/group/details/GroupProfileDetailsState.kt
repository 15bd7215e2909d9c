package com.vallelix.feature.profile.group.details

import com.vallelix.feature.profile.group.GroupProfileUiModel

/** The group's details screen: the group once it is loaded. */
data class GroupProfileDetailsState(
    val group: GroupProfileUiModel? = null,
)
