/*
 * Supplies ADMIN and MEMBER to badge previews so each style is rendered. NON_MEMBER is left out
 * because the badge draws nothing for it.
 */
package com.vallelix.feature.profile.composables

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.vallelix.feature.profile.group.GroupMembershipTypeUiModel

class GroupMembershipTypePreviewProvider : PreviewParameterProvider<GroupMembershipTypeUiModel> {
    override val values: Sequence<GroupMembershipTypeUiModel> = sequenceOf(
        GroupMembershipTypeUiModel.ADMIN,
        GroupMembershipTypeUiModel.MEMBER
    )
}
