/*
 * Holds two shared composable lambdas for the top app bar: an empty actions slot and a back-arrow
 * icon.
 */
package com.vallelix.feature.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.vallelix.util.compose.NetworkColorsComposableUtils

object `ComposableSingletons$TopAppBarKt` {
    // Empty actions slot
    internal val `lambda$2047638170`: @Composable RowScope.() -> Unit = {}

    /**
     * "back" is the icon's accessibility description, and its tint follows the toolbar foreground
     * colour.
     */
    internal val `lambda$287560383`: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled
                .ArrowBack,
            "back",
            tint = NetworkColorsComposableUtils.toolbarFgColor,
        )
    }
}
