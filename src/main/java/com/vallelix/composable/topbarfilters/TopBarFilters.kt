/*
 * Renders a horizontally scrolling row of filter chips from a list of UI models. Items without a
 * label become icon-only chips, and items with a label become selectable chips. Text and icon
 * colors come from ColorUtil's foreground choice for the parent container color and the selected
 * background color. The unselected background blends 20% white over the parent container color.
 * The row's LazyListState is shared with an effect that scrolls the first selected item into view
 * whenever that item's index changes.
 */
package com.vallelix.composable.topbarfilters

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

import nl.vallelix.g4sforyou.R
import com.vallelix.composable.filterchip.FilterChip
import com.vallelix.composable.filterchip.FilterChipDefaults
import com.vallelix.composable.filterchip.IconFilterChip
import com.vallelix.extensions.ensureItemVisible
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.ColorUtil
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview

/**
 * TopBarFilter composable
 *
 * @param modifier Modifier to be applied to the composable.
 * @param items List of TopBarFilterUiModel to be rendered.
 * Items without a label are rendered as icon-only chips.
 * @param colors The color scheme to apply to the composable.
 * @param values The content padding of the row.
 */
@Composable
fun TopBarFilters(
    modifier: Modifier = Modifier,
    items: List<TopBarFilterUiModel>,
    colors: TopBarFilterColors = TopBarFilterDefaults.colors(),
    values: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
) {
    // Used for unselected label text and for icon tints. It is recomputed only when
    // parentContainerColor changes, so other changes to colors do not re-run the ColorUtil lookup.
    val defaultTextColor = remember(colors.parentContainerColor) {
        mutableStateOf(Color(ColorUtil.getForegroundForColor(colors.parentContainerColor.toArgb())))
    }
    // Applies only to labelled chips that are in the selected state, so that their text contrasts
    // with selectedBackgroundColor.
    val selectedTextColor = remember(colors.selectedBackgroundColor) {
        mutableStateOf(Color(ColorUtil.getForegroundForColor(colors.selectedBackgroundColor.toArgb())))
    }

    // The same state object is passed to the LazyRow below, so the effect can scroll the row that
    // is actually on screen.
    val listState = rememberLazyListState()
    // scroll the selected item into view
    val selectedItemIndex = remember(items) {
        // indexOfFirst returns -1 when no item is selected, and only the first selected item is
        // tracked. For example, the preview's list [sort, ALL_POSTS (selected)] yields 1.
        mutableIntStateOf(items.indexOfFirst { it.isSelected })
    }
    // Keyed on the index value, so the effect restarts only when the selected position changes,
    // not on every recomposition.
    LaunchedEffect(selectedItemIndex.intValue) {
        // The -1 guard skips scrolling when nothing is selected.
        if (selectedItemIndex.intValue != -1) {
            listState.ensureItemVisible(selectedItemIndex.intValue)
        }
    }

    // the default chip background is white 20% blended over the parent container color
    val white20 = VallelixTheme.colorScheme.alphaWhite20
    // Keyed on both inputs because the blended result depends on the overlay color and on the
    // container color beneath it.
    val defaultBackgroundColor = remember(white20, colors.parentContainerColor) {
        mutableStateOf(ColorUtil.addWithPreMultipliedAlpha(white20, colors.parentContainerColor))
    }

    LazyRow(
        modifier = modifier,
        contentPadding = values,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
        verticalAlignment = Alignment.CenterVertically,
        state = listState
    ) {
        // Items are keyed by id, so ids must be unique within the list, because LazyRow rejects
        // duplicate keys.
        items(
            count = items.size,
            key = {
                items[it].id
            },
        ) { index ->
            val item = items[index]
            // Icon-only chips ignore isSelected and always use the unselected colors.
            if (item.label == null) {
                // The badge is passed only when customContent is non-null; otherwise the chip gets
                // null.
                IconFilterChip(
                    icon = item.icon,
                    iconTint = defaultTextColor.value,
                    containerColor = defaultBackgroundColor.value,
                    contentDescription = item.contentDescription,
                    badge = item.customContent?.let { content -> { content() } },
                    onClick = item.onSelect
                )
            } else {
                // The minimum height keeps labelled chips at the shared feed filter height.
                FilterChip(
                    modifier = Modifier.defaultMinSize(minHeight = UiSize.feedFilterMinHeight),
                    selected = item.isSelected,
                    label = item.label,
                    icon = item.icon,
                    colors = FilterChipDefaults.colors(
                        textColor = defaultTextColor.value,
                        backgroundColor = defaultBackgroundColor.value,
                        selectedTextColor = selectedTextColor.value,
                        selectedBackgroundColor = colors.selectedBackgroundColor,
                    ),
                    onClick = item.onSelect
                )
            }
        }
    }
}

/**
 * The preview pairs an icon-only sort item with a selected labelled item, so both chip branches
 * and the scroll effect are exercised.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        TopBarFilters(
            items = listOf(
                TopBarFilterUiModel("sort", painterResource(R.drawable.ic_feed_sort_newest), null, false, {}, "Sort"),
                TopBarFilterUiModel("ALL_POSTS", painterResource(R.drawable.ic_feed_filter_all_posts), "All posts", true, {}),
            )
        )
    }
}
