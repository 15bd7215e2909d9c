/*
 * Renders a themed Material 3 primary tab row from a list of labels. It marks the tab whose index
 * equals selectedTabIndex and reports clicks through onTabSelected with the tapped position. The
 * caller owns the selection: the row never changes selectedTabIndex itself, so a tap only shows up
 * once the caller passes the new index back in.
 */
package com.vallelix.composable

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vallelix.extensions.fsp
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview

@Composable
fun TabRow(
    modifier: Modifier = Modifier,
    selectedTabIndex: Int,
    items: List<String>,
    onTabSelected: (Int) -> Unit
) {
    // The indicator is drawn under the selected tab through tabIndicatorOffset. It has a fixed
    // width and only its top corners rounded, so it does not widen to fill a tab.
    PrimaryTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt,
        contentColor = VallelixTheme.colorScheme.textPrimary,
        indicator = {
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(selectedTabIndex),
                width = 73.dp,
                height = 2.dp,
                color = VallelixTheme.colorScheme.fgBrandPrimary,
                shape = RoundedCornerShape(
                    topStart = VallelixTheme.spacing.spacingMd,
                    topEnd = VallelixTheme.spacing.spacingMd,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
        }
    ) {
        // Each label becomes one Tab in list order, and its index is the value sent to
        // onTabSelected. The click lambda is remembered with onTabSelected and index as keys, so
        // each tab keeps the same lambda across recompositions until the callback or its position
        // changes.
        items.forEachIndexed { index, item ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = remember(onTabSelected, index) {
                    { onTabSelected(index) }
                },
                modifier = Modifier.height(UiSize.tabRowHeight),
                content = {
                    val style = VallelixTheme.typography.textSmMedium.copy(
                        fontSize = 14.fsp
                    )
                    val textColor = if (index == selectedTabIndex) {
                        // The selected label uses textQuarterary instead of the row's
                        // contentColor.
                        VallelixTheme.colorScheme.textQuarterary
                    } else {
                        // Unselected labels use textPrimary, the same color passed as the row's
                        // contentColor.
                        VallelixTheme.colorScheme.textPrimary
                    }
                    Text(
                        text = item,
                        style = style,
                        color = textColor
                    )
                }
            )
        }
    }
}

/**
 * Theme preview with two labels and the first one selected. Its no-op callback means taps never
 * move the selection.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        TabRow(
            items = listOf("Theme", "Accessibility"),
            selectedTabIndex = 0,
            onTabSelected = {}
        )
    }
}
