/*
 * Shows the group profile details content in an IDE preview, using mock group data.
 */
package com.vallelix.feature.profile.group.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.vallelix.feature.profile.group.GroupUiMocks

@Preview
@Composable
private fun GroupProfileDetailsScreenPreview() {
    // Navigation is a no-op here, so taps in the preview go nowhere.
    GroupProfileDetailsScreenContent(
        group = GroupUiMocks.createGroupProfileUiModel(),
        onNavigateTo = {},
    )
}
