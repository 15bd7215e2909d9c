/*
 * Wraps Material 3's TopAppBar with a one-line title that is cut with an ellipsis when too long
 * and a navigation IconButton. The container, title and action-icon colours come from
 * NetworkColorsComposableUtils.
 */
package com.vallelix.feature.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.vallelix.util.compose.NetworkColorsComposableUtils

/**
 * The toolbar of the older screens, in the network's toolbar colours: [title], a back arrow that
 * calls [onNavigationIconClick], and [actions] (none by default).
 */
@Composable
fun TopAppBar(
    title: String,
    onNavigationIconClick: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = `ComposableSingletons$TopAppBarKt`.`lambda$2047638170`,
) {
    // Fully qualified because, inside this package, the unqualified name resolves to this function
    // itself. The navigation icon keeps Material's default colour, since only three colours are
    // set.
    androidx.compose.material3.TopAppBar(
        title = { Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigationIconClick, content = `ComposableSingletons$TopAppBarKt`.`lambda$287560383`)
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = NetworkColorsComposableUtils.toolbarBgColor,
            titleContentColor = NetworkColorsComposableUtils.toolbarFgColor,
            actionIconContentColor = NetworkColorsComposableUtils.toolbarFgColor,
        ),
    )
}
