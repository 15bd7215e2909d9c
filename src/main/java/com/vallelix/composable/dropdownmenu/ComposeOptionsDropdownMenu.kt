/*
 * Shows a Material 3 dropdown that lists the given compose options, each as an icon and label item
 * whose drawable and string resources come from MainHelpers lookups keyed by that option. The
 * caller's expanded flag alone decides whether the menu is visible. onDismiss handles outside taps
 * or back presses, and onComposeOptionClick receives the tapped option.
 */
package com.vallelix.composable.dropdownmenu

import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.vallelix.feature.main.MainHelpers
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.usecase.ComposeOption

@Composable
fun ComposeOptionsDropdownMenu(
    expanded: Boolean,
    composerOptions: List<ComposeOption>,
    onComposeOptionClick: (ComposeOption) -> Unit,
    onDismiss: () -> Unit
) {
    val density = LocalDensity.current
    // containerSize is in pixels, so it is converted to dp with the current density, for example
    // 1080 px at density 2.625 gives about 411 dp, and the menu then takes 70% of that, about 288
    // dp.
    val windowWidth = with(density) { LocalWindowInfo.current.containerSize.width.toDp() }

    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        containerColor = VallelixTheme.colorScheme.bgPrimary,
        modifier = Modifier.width(windowWidth * 0.7f),
        content = {
            composerOptions.forEach { type ->
                BasicDropDownMenuItem(
                    icon = painterResource(MainHelpers.getComposeOptionDrawableRes(type)),
                    text = stringResource(MainHelpers.getComposeOptionStringRes(type)),
                    onClick = { onComposeOptionClick(type) }
                )
            }
        }
    )
}
