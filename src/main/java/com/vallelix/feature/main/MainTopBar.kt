/*
 * Renders the main screen's top app bar. MainTopBar gets its view model through Hilt, starts it
 * with the route and passes the observed state to the stateless MainTopBarContent.
 * MainTopBarContent draws the avatar and title and then adds up to three actions, each depending
 * on a state flag. Clicks are not handled here; each is reported to the caller through the
 * matching callback. Only ComposerButton keeps any local UI state: whether its dropdown is open.
 */
package com.vallelix.feature.main

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.dropdownmenu.ComposeOptionsDropdownMenu
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.feature.main.topbar.MainTopBarState
import com.vallelix.feature.main.topbar.MainTopBarViewModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.usecase.ComposeOption
import com.vallelix.usecase.FeatureAnnouncementAvailability
import com.vallelix.util.ColorUtil
import com.vallelix.util.FeatureToggle
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

/**
 * Default parameters are evaluated in order, so the default contentColor is computed from whatever
 * containerColor is in effect. A caller that overrides only containerColor still gets a matching
 * foreground, which ColorUtil picks from the container's ARGB int.
 */
@Composable
fun MainTopBar(
    route: MainRoute,
    @SuppressLint("ModifierParameterPosition")
    containerColor: Color = VallelixTheme.colorScheme.bgBrandSecondarySolid,
    @SuppressLint("ModifierParameterPosition")
    contentColor: Color = Color(
        ColorUtil.getForegroundForColor(containerColor.toArgb())
    ),
    onAvatarClick: (String) -> Unit = {},
    onComposeClick: (ComposeOption) -> Unit = {},
    onSearchClick: () -> Unit = {},
    onFeatureAnnouncementClick: (FeatureToggle<FeatureAnnouncementAvailability>) -> Unit = {},
) {
    val viewModel: MainTopBarViewModel = hiltViewModel()
    // Reading the state through the delegate makes this composable recompose whenever the view
    // model publishes a new state.
    val state by viewModel.observeUiState()

    // The Unit key runs this effect once each time MainTopBar enters composition. If a different
    // route is later passed to the same instance, init is not called again.
    LaunchedEffect(Unit) {
        viewModel.init(route)
    }

    // The single contentColor is used for both the title and the action icons, so they always
    // share one tint.
    MainTopBarContent(
        state = state,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = containerColor,
            titleContentColor = contentColor,
            actionIconContentColor = contentColor,
        ),
        onAvatarClick = onAvatarClick,
        onFeatureAnnouncementClick = onFeatureAnnouncementClick,
        onSearchClick = onSearchClick,
        onComposeClick = onComposeClick,
    )
}

/**
 * Holds no state of its own: everything shown comes from state and colors, and every interaction
 * goes out through a callback.
 */
@Composable
fun MainTopBarContent(
    state: MainTopBarState,
    colors: TopAppBarColors,
    onAvatarClick: (String) -> Unit = {},
    onFeatureAnnouncementClick: (FeatureToggle<FeatureAnnouncementAvailability>) -> Unit = {},
    onSearchClick: () -> Unit = {},
    onComposeClick: (ComposeOption) -> Unit = {},
) {
    TopAppBar(
        title = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no user, imageUrl is null. The click is forwarded only when both the user
                // and its eid are non-null; otherwise tapping the avatar does nothing.
                Avatar(
                    imageUrl = state.user?.avatarUri,
                    onClick = {
                        state.user?.eid?.run(onAvatarClick)
                    }
                )

                Spacer(modifier = Modifier.width(12.dp))

                // The Text is colored explicitly because it sits inside a custom Row rather than
                // directly in the title slot.
                Text(text = state.title, color = colors.titleContentColor, style = VallelixTheme.typography.textXlSemibold)
            }
        },
        actions = {
            state.featureAnnouncement?.takeIf { it.isVisible }?.let {
                // The announcement action appears only when an announcement exists and its
                // isVisible flag is true.
                FeatureAnnouncementActionItem(
                    featureAnnouncement = it,
                    tint = colors.actionIconContentColor,
                    onFeatureAnnouncementClick = onFeatureAnnouncementClick
                )
            }

            if (state.isShowSearch) {
                IconButton(onClick = onSearchClick) {
                    Icon(
                        painter = painterResource(R.drawable.ic_search),
                        contentDescription = "Search",
                        tint = colors.actionIconContentColor
                    )
                }
            }

            if (state.isShowComposeButton) {
                // Actions are added in a fixed order: announcement, then search, then compose.
                ComposerButton(
                    composeOptions = state.composeOptions,
                    tint = colors.actionIconContentColor,
                    onComposeClick = onComposeClick
                )
            }
        },
        colors = colors
    )
}

@Composable
private fun ComposerButton(
    composeOptions: List<ComposeOption>,
    tint: Color,
    onComposeClick: (ComposeOption) -> Unit,
) {
    // The remember call keeps the menu's open flag across recompositions but not across
    // configuration changes.
    var expanded by remember { mutableStateOf(false) }

    Box(contentAlignment = Alignment.TopStart) {
        // With several options a menu is shown, otherwise the single option is used directly
        IconButton(onClick = {
            if (composeOptions.size > 1) {
                expanded = true
            } else {
                onComposeClick(composeOptions.first())
            }
        }) {
            Icon(painter = painterResource(R.drawable.ic_feed_add), contentDescription = "Add", tint = tint)
        }

        // The menu is always composed but shows only while expanded. Choosing an option reports it
        // and then closes the menu; dismissing closes it without reporting anything.
        ComposeOptionsDropdownMenu(
            expanded = expanded,
            composerOptions = composeOptions,
            onComposeOptionClick = {
                onComposeClick(it).also { expanded = false }
            },
            onDismiss = {
                expanded = false
            }
        )
    }
}

@Composable
private fun FeatureAnnouncementActionItem(
    featureAnnouncement: MainTopBarState.FeatureAnnouncement,
    tint: Color,
    onFeatureAnnouncementClick: (FeatureToggle<FeatureAnnouncementAvailability>) -> Unit
) {
    // Only the feature toggle is passed upward, not the whole announcement.
    IconButton(onClick = { onFeatureAnnouncementClick(featureAnnouncement.featureToggle) }) {
        Box(contentAlignment = Alignment.TopEnd) {
            Icon(
                painter = painterResource(R.drawable.ic_gift),
                contentDescription = "Feature Announcement",
                tint = tint
            )

            // This 10 dp error-colored circle sits at the icon's top-end corner as a badge. It is
            // drawn whenever the action item is shown.
            Box(
                modifier = Modifier
                    .background(VallelixTheme.colorScheme.fgErrorPrimary, CircleShape)
                    .size(10.dp)
            )
        }
    }
}

/**
 * The preview calls the full MainTopBar, so it goes through hiltViewModel and
 * MainTopBarViewModel.init rather than a fixed state.
 */
@ThemePreview
@Composable
private fun MainTopBarPreview() {
    VallelixTheme {
        MainTopBar(route = MainRoute.Feed, onAvatarClick = {})
    }
}
