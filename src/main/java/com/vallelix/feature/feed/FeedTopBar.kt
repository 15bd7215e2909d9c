/*
 * Draws the feed screen's header: the main top bar stacked above the feed filter and sorting
 * controls, over a solid brand background with a faint vertical gradient. FeedTopBar holds no
 * selection state of its own. It shows the filter and sorting it is given and passes every click
 * up through its callbacks. In inspection mode it builds the top bar from fixed sample data
 * instead of the route-driven bar.
 */
package com.vallelix.feature.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalInspectionMode
import com.vallelix.feature.feed.components.filters.FeedFilters
import com.vallelix.feature.main.MainTopBar
import com.vallelix.feature.main.MainTopBarContent
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.feature.main.topbar.MainTopBarState
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.UserUiModel
import com.vallelix.usecase.ComposeOption
import com.vallelix.usecase.FeatureAnnouncementAvailability
import com.vallelix.util.ColorUtil
import com.vallelix.util.FeatureToggle
import com.vallelix.util.annotation.ThemePreview
import java.util.UUID

/**
 * The caller owns the selected filter and sorting. A selection only changes on screen once the
 * caller passes the new value back in.
 */
@Composable
fun FeedTopBar(
    modifier: Modifier = Modifier,
    feedFilter: FeedFilter,
    feedSorting: FeedSorting,
    onAvatarClick: (String) -> Unit = {},
    onSearch: () -> Unit = {},
    onFeatureToggle: (FeatureToggle<FeatureAnnouncementAvailability>) -> Unit = {},
    onComposeOptionClick: (ComposeOption) -> Unit = {},
    onFilterChange: (FeedFilter) -> Unit = {},
    onSortingChange: (FeedSorting) -> Unit = {},
) {
    val bgColor = VallelixTheme.colorScheme.bgBrandSecondarySolid
    // Keyed on bgColor, so the foreground color is recomputed only when the theme's background
    // changes. The ARGB int from ColorUtil is wrapped back into a Color.
    val contentColor by remember(bgColor) {
        mutableStateOf(Color(ColorUtil.getForegroundForColor(bgColor.toArgb())))
    }

    // The Box takes its size from the Column, since the Spacer below only matches the parent's
    // size and does not add to it.
    Box(
        modifier = modifier
            .background(bgColor),
        contentAlignment = Alignment.TopStart
    ) {
        // This overlay runs from bgColor at the top to GRADIENT_END_COLOR at the bottom, drawn at
        // 12% opacity over the solid background, which only shades it slightly.
        Spacer(
            modifier = Modifier
                .matchParentSize()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(bgColor, GRADIENT_END_COLOR),
                    ),
                    alpha = GRADIENT_ALPHA,
                ),
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // In previews and IDE inspection, a hard-coded MainTopBarState drives the bar, so none
            // of this function's click callbacks are wired in that branch.
            if (LocalInspectionMode.current) {
                MainTopBarContent(
                    state = MainTopBarState(
                        title = "Feed",
                        isShowSearch = true,
                        isShowComposeButton = true,
                        user = UserUiModel(
                            UUID.randomUUID().toString(),
                            "John Pierre",
                            "",
                            userState = UserModel.UserState.ACTIVE,
                        ),
                        composeOptions = listOf(
                            ComposeOption.ComposeUpdate,
                            ComposeOption.ComposeNews,
                            ComposeOption.ComposePoll,
                            ComposeOption.ComposePublicEvent,
                        ),
                    ),
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = Color.Transparent,
                        titleContentColor = contentColor,
                        actionIconContentColor = contentColor
                    ),
                )
            } else {
                // The container is transparent in both branches so the background and gradient
                // show through. Only the content color is passed down for text and icons.
                MainTopBar(
                    route = MainRoute.Feed,
                    containerColor = Color.Transparent,
                    contentColor = contentColor,
                    onSearchClick = onSearch,
                    onComposeClick = onComposeOptionClick,
                    onAvatarClick = onAvatarClick,
                    onFeatureAnnouncementClick = onFeatureToggle
                )
            }

            // The filters sit directly under the top bar and report selections straight to the
            // caller's callbacks.
            FeedFilters(
                selectedFilter = feedFilter,
                selectedSorting = feedSorting,
                onSelectFilter = onFilterChange,
                onSelectSorting = onSortingChange,
            )
        }
    }
}

/**
 * The color the gradient fades toward at the bottom edge, before GRADIENT_ALPHA is applied.
 */
val GRADIENT_END_COLOR = Color(0xFF474545)
/**
 * The opacity of the whole gradient overlay, on a range of 0 to 1.
 */
const val GRADIENT_ALPHA = 0.12f

@Composable
@ThemePreview
private fun Preview() {
    VallelixTheme {
        // LocalInspectionMode is true here, so this shows the sample top bar together with the
        // real filter row.
        FeedTopBar(
            feedFilter = FeedFilter.ALL_POSTS,
            feedSorting = FeedSorting.NEWEST,
            onFilterChange = {},
            onSortingChange = {},
        )
    }
}
