/*
 * Shows a group's profile details. A Hilt-provided view model is initialised once with the group
 * id, and its observed state feeds a stateless content composable. The content draws a top bar
 * with a back action. When a group is present, it also draws a scrolling column with an optional
 * bio, an information title, an optional creation-date row and a member-count row. A preview
 * renders the content with an empty model.
 */
package com.vallelix.feature.profile.group.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.topbar.BasicCenterAlignedTopBar
import com.vallelix.feature.profile.composables.details.ProfileDetailsBio
import com.vallelix.feature.profile.composables.details.ProfileDetailsSectionItem
import com.vallelix.feature.profile.composables.details.ProfileDetailsSectionTitle
import com.vallelix.feature.profile.group.GroupProfileUiModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.compositionlocal.localStatusBarStyle
import nl.vallelix.g4sforyou.R

@Composable
internal fun GroupProfileDetailsScreen(
    groupEid: String,
    onNavigateTo: (NavigateTo) -> Unit
) {
    val viewModel: GroupProfileDetailsViewModel = hiltViewModel()
    // Reading the state through the delegate makes this composable recompose whenever the view
    // model publishes a new state.
    val uiState by viewModel.observeUiState()
    val statusBarConfig = localStatusBarStyle.current

    // Keyed on Unit, so the status bar style and init run once per entry into composition, not on
    // each recomposition. If groupEid changes while the screen stays composed, init is not called
    // again.
    LaunchedEffect(Unit) {
        statusBarConfig.value = StatusBarStyle.LIGHT
        viewModel.init(groupEid)
    }

    GroupProfileDetailsScreenContent(uiState.group, onNavigateTo)
}

@Composable
internal fun GroupProfileDetailsScreenContent(
    group: GroupProfileUiModel?,
    onNavigateTo: (NavigateTo) -> Unit
) {
    // While group is null, only the top bar and background are drawn, so back navigation still
    // works before any details exist.
    Scaffold(
        topBar = {
            BasicCenterAlignedTopBar(
                onBackClick = { onNavigateTo(CloseScreen) }
            )
        },
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt
    ) { contentPadding ->
        if (group != null) {
            // Scroll is applied before both paddings, so the Scaffold insets and spacing sit
            // inside the scrolled content and move with it rather than staying fixed.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(contentPadding)
                    .padding(
                        horizontal = VallelixTheme.spacing.spacingXl,
                        vertical = VallelixTheme.spacing.spacingMd
                    ),
                verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg)
            ) {
                // Both null and an empty string skip the bio, so no blank block is left above the
                // section title.
                if (!group.description.isNullOrEmpty()) {
                    ProfileDetailsBio(group.description)
                }

                ProfileDetailsSectionTitle(stringResource(R.string.INFORMATION))

                // Copied to a local so the null check smart-casts it to a non-null value for
                // content.
                val dateCreatedText = group.dateCreatedText
                if (dateCreatedText != null) {
                    ProfileDetailsSectionItem(
                        drawableRes = R.drawable.ic_flag_05,
                        title = stringResource(R.string.CREATED),
                        content = dateCreatedText
                    )
                }

                // The member-count row is always shown, unlike the two optional blocks above it.
                ProfileDetailsSectionItem(
                    drawableRes = R.drawable.ic_user,
                    title = stringResource(R.string.PROFILE_MEMBERS_SECTION),
                    content = group.membersCountText
                )
            }
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    // The theme wrapper is needed because the content reads VallelixTheme colors and spacing.
    VallelixTheme {
        GroupProfileDetailsScreenContent(
            group = GroupProfileUiModel.empty,
            onNavigateTo = {}
        )
    }
}
