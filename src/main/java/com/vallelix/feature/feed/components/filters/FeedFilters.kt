/*
 * Renders the feed's top filter bar: a sorting button that opens a dropdown of FeedSorting
 * options, followed by one chip per FeedFilter entry. FeedFilters asks rememberFeedFilterItems for
 * the UI models and hands them to TopBarFilters with theme padding. The only local state is
 * whether the sorting menu is open. The selected filter and sorting come from the caller, and
 * changes go back through the two callbacks rather than being stored here. Small when-based
 * helpers map each enum value to its icon and label resources.
 */
package com.vallelix.feature.feed.components.filters

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.vallelix.composable.dropdownmenu.BasicDropDownMenuItem
import com.vallelix.composable.topbarfilters.TopBarFilterUiModel
import com.vallelix.composable.topbarfilters.TopBarFilters
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

@Composable
public fun FeedFilters(
    selectedFilter: FeedFilter,
    selectedSorting: FeedSorting,
    onSelectFilter: (FeedFilter) -> Unit,
    onSelectSorting: (FeedSorting) -> Unit
) {
    // The items are rebuilt from the values passed in, so the caller must feed the new selection
    // back for the chips and the menu tint to update.
    val items = rememberFeedFilterItems(
        selectedFilter,
        selectedSorting,
        onSelectFilter,
        onSelectSorting
    )
    TopBarFilters(
        items = items,
        values = PaddingValues(
            start = VallelixTheme.spacing.spacingXl,
            top = VallelixTheme.spacing.spacingXxs,
            end = VallelixTheme.spacing.spacingLg,
            bottom = VallelixTheme.spacing.spacingLg
        )
    )
}

@Composable
private fun rememberFeedFilterItems(
    selectedFilter: FeedFilter,
    selectedSorting: FeedSorting,
    onSelectFilter: (FeedFilter) -> Unit,
    onSelectSorting: (FeedSorting) -> Unit
): List<TopBarFilterUiModel> {
    // Held here rather than by the caller, so it survives recompositions of this bar but resets if
    // the bar leaves the composition.
    var isFeedSortingMenuExpanded by remember { mutableStateOf(false) }

    // Icons and labels are resolved outside remember because painterResource and stringResource
    // are composable and cannot be called inside the remember calculation lambda.
    val feedSortingIcon = getSortingIcon(selectedSorting)
    val filters = FeedFilter.entries.map { filter ->
        Triple(filter, getFilterIcon(filter), getFilterLabel(filter))
    }

    // Any change in these keys, including the menu opening or closing, builds a fresh list. The
    // sorting item always comes first, then the filters in enum declaration order.
    return remember(selectedFilter, selectedSorting, isFeedSortingMenuExpanded, feedSortingIcon, filters) {
        listOf(
            TopBarFilterUiModel(
                id = "feed_sorting",
                icon = feedSortingIcon,
                label = null,
                isSelected = false,
                onSelect = {
                    isFeedSortingMenuExpanded = true
                },
                customContent = {
                    FeedSortingDropdownMenu(
                        expanded = isFeedSortingMenuExpanded,
                        selectedSorting = selectedSorting,
                        onSelectSorting = { sorting ->
                            isFeedSortingMenuExpanded = false

                            sorting?.let {
                                // A null sorting comes from a dismiss, so the menu closes without
                                // notifying the caller.
                                onSelectSorting(it)
                            }
                        }
                    )
                }
            )
        ) + filters.map { (filter, icon, label) ->
            TopBarFilterUiModel(
                id = filter.name,
                icon = icon,
                label = label,
                isSelected = selectedFilter == filter,
                onSelect = {
                    if (selectedFilter != filter) {
                        // Tapping the chip that is already selected does nothing, so choosing NEWS
                        // while NEWS is selected never reaches the callback.
                        onSelectFilter(filter)
                    }
                },
                selectedLabelOverride = label
            )
        }
    }
}

/**
 * Gives the sorting button the same icon the dropdown shows for that option, so the button
 * reflects the current sorting.
 */
@Composable
private fun getSortingIcon(sortingOption: FeedSorting): Painter =
    when (sortingOption) {
        FeedSorting.ACTIVITY -> painterResource(id = R.drawable.ic_feed_sort_activity)
        FeedSorting.NEWEST -> painterResource(id = R.drawable.ic_feed_sort_newest)
    }

@Composable
private fun getFilterLabel(filter: FeedFilter): String =
    when (filter) {
        FeedFilter.ALL_POSTS -> stringResource(R.string.ALL_POSTS)
        FeedFilter.NEWS -> stringResource(R.string.NEWS)
        FeedFilter.UPDATES -> stringResource(R.string.UPDATES)
        FeedFilter.EVENTS -> stringResource(R.string.EVENTS)
        FeedFilter.POLLS -> stringResource(R.string.POLLS)
    }

@Composable
private fun getFilterIcon(filter: FeedFilter): Painter =
    when (filter) {
        FeedFilter.ALL_POSTS -> painterResource(id = R.drawable.ic_feed_filter_all_posts)
        FeedFilter.NEWS -> painterResource(id = R.drawable.ic_feed_filter_news)
        FeedFilter.UPDATES -> painterResource(id = R.drawable.ic_feed_filter_posts)
        FeedFilter.EVENTS -> painterResource(id = R.drawable.ic_feed_filter_events)
        FeedFilter.POLLS -> painterResource(id = R.drawable.ic_feed_filter_polls)
    }

@Composable
private fun FeedSortingDropdownMenu(
    expanded: Boolean,
    selectedSorting: FeedSorting,
    onSelectSorting: (FeedSorting?) -> Unit
) {
    // Container width is in pixels and is converted to dp before scaling. For example, 1080 px at
    // density 2.625 gives about 411 dp, so the menu is about 288 dp wide.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = remember(onSelectSorting) { { onSelectSorting(null) } },
        // The menu takes 70% of the window width
        modifier = Modifier.width(
            with(LocalDensity.current) { LocalWindowInfo.current.containerSize.width.toDp() } * 0.7f
        ),
        containerColor = VallelixTheme.colorScheme.fgWhite
    ) {
        FeedSorting.entries.forEach { sorting ->
            BasicDropDownMenuItem(
                icon = painterResource(
                    id = when (sorting) {
                        FeedSorting.ACTIVITY -> R.drawable.ic_feed_sort_activity
                        FeedSorting.NEWEST -> R.drawable.ic_feed_sort_newest
                    }
                ),
                text = when (sorting) {
                    FeedSorting.ACTIVITY -> stringResource(R.string.ACTIVITY)
                    FeedSorting.NEWEST -> stringResource(R.string.NEWEST_FIRST)
                },
                iconTint = if (selectedSorting == sorting) {
                    VallelixTheme.colorScheme.textPrimary
                } else {
                    VallelixTheme.colorScheme.textDisabled
                },
                onClick = remember(onSelectSorting, sorting) { { onSelectSorting(sorting) } }
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    VallelixTheme {}
}
