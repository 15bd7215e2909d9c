/*
 * Draws the header of the network files screen. It has a brand-colored box with a faint vertical
 * gradient over it, a secondary top bar, and a row of filter chips. The chip list is built from
 * the FilesFilter entries, mapped through the label and icon helpers into TopBarFilterUiModel
 * items. The caller owns the selection: this composable only marks selectedFilter and reports taps
 * through onFilterChange.
 */
package com.vallelix.feature.files

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.vallelix.composable.topbar.SecondaryTopBar
import com.vallelix.composable.topbarfilters.TopBarFilterDefaults
import com.vallelix.composable.topbarfilters.TopBarFilterUiModel
import com.vallelix.composable.topbarfilters.TopBarFilters
import com.vallelix.feature.feed.GRADIENT_END_COLOR
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.ColorUtil
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

@Composable
internal fun NetworkFilesTopBar(
    showOrganizations: Boolean,
    selectedFilter: FilesFilter?,
    onFilterChange: (FilesFilter) -> Unit = {},
    onNavigationClick: () -> Unit = {},
    onActionClick: () -> Unit = {}
) {
    val backgroundColor = VallelixTheme.colorScheme.bgBrandSecondarySolid
    // Keyed on backgroundColor, so the contrasting foreground is worked out again only when the
    // theme's background color changes, not on every recomposition.
    val foregroundColor by remember(backgroundColor) {
        mutableStateOf(Color(ColorUtil.getForegroundForColor(backgroundColor.toArgb())))
    }
    // Drops ORGANIZATIONS only when showOrganizations is false, keeping the other entries in their
    // declared order. With false, the result holds every entry except ORGANIZATIONS. With true, it
    // holds all of them.
    val filters = FilesFilter.entries.filterNot { !showOrganizations && it == FilesFilter.ORGANIZATIONS }
    val filterModels = filters.map {
        // Icon and label are looked up here, inside the composable, because both helpers call
        // resource functions that need a composition.
        Triple(
            first = it,
            second = it.getFilterIcon(),
            third = it.getFilterLabel()
        )
    }.map { (filter, icon, label) ->
        TopBarFilterUiModel(
            id = filter.name,
            icon = icon,
            label = label,
            isSelected = selectedFilter == filter,
            onSelect = remember(selectedFilter, filter, onFilterChange) {
                {
                    // Tapping the chip that is already selected sends no callback. For example, if
                    // NETWORK is selected, tapping NETWORK does nothing, while tapping GROUPS
                    // calls onFilterChange(GROUPS).
                    if (selectedFilter != filter) {
                        onFilterChange(filter)
                    }
                }
            },
            contentDescription = label
        )
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // Fills the Box's bounds and is drawn before the Column, so the gradient sits at 12% alpha
        // above the solid background and beneath the bar and chips.
        Spacer(
            Modifier.matchParentSize().background(
                brush =  Brush.verticalGradient(
                    listOf(
                        backgroundColor,
                        GRADIENT_END_COLOR
                    )
                ),
                alpha = 0.12f
            )
        )

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A transparent container lets the box background and its gradient show through behind
            // the bar.
            SecondaryTopBar(
                containerColor = Color.Transparent,
                contentColor = foregroundColor,
                onNavigateUp = onNavigationClick,
                onSearchClick = onActionClick
            )
            // The chips use the primary brand color as their container and the header background
            // as their content color.
            TopBarFilters(
                modifier = Modifier.fillMaxWidth(),
                items = filterModels,
                colors = TopBarFilterDefaults.colors(
                    containerColor = VallelixTheme.colorScheme.bgBrandPrimarySolid,
                    contentColor = backgroundColor
                ),
                values = PaddingValues(
                    start = VallelixTheme.spacing.spacingLg,
                    end = VallelixTheme.spacing.spacingLg,
                    bottom = VallelixTheme.spacing.spacingLg,
                )
            )
        }
    }
}

/**
 * This when has no else branch, so a new FilesFilter entry will not compile until it is mapped
 * here and in getFilterIcon.
 */
@Composable
private fun FilesFilter.getFilterLabel(): String = when(this) {
    FilesFilter.RECENT -> stringResource(R.string.RECENT)
    FilesFilter.NETWORK -> stringResource(R.string.NETWORK)
    FilesFilter.GROUPS -> stringResource(R.string.GROUPS)
    FilesFilter.ORGANIZATIONS -> stringResource(R.string.ORGANIZATIONS)
}

@Composable
private fun FilesFilter.getFilterIcon(): Painter = when(this) {
    FilesFilter.RECENT -> painterResource(R.drawable.ic_clock_rewind)
    FilesFilter.NETWORK -> painterResource(R.drawable.ic_building_05)
    FilesFilter.GROUPS -> painterResource(R.drawable.ic_rows)
    FilesFilter.ORGANIZATIONS -> painterResource(R.drawable.ic_star)
}
/**
 * Wraps the stored top bar content in VallelixTheme for the theme preview. The cast to a
 * composable lambda is unchecked, hence the suppression.
 */
@Suppress("UNCHECKED_CAST")
@ThemePreview
@Composable
private fun Preview() {
    // The content (NetworkFilesTopBar(true, FilesFilter.RECENT)) is kept once in `ComposableSingletons$NetworkFilesTopBarKt`.
    VallelixTheme(content = `ComposableSingletons$NetworkFilesTopBarKt`.`lambda$1861068451` as @Composable () -> Unit)
}
