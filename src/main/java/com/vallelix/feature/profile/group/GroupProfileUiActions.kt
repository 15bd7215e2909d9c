package com.vallelix.feature.profile.group

import com.vallelix.util.uiactions.UiAction

/** Leave the group (from its options menu). */
data object OnLeaveGroupClick : UiAction

/** The membership button of the header (join, request or cancel the request) was tapped. */
data class OnGroupMembershipButtonClick(val requestGroupMembership: RequestGroupMembershipUiModel) : UiAction
