/*
 * Holds shared Compose content lambdas for a top app bar. One draws a back-arrow icon tinted with
 * the network toolbar foreground colour, and the other contributes nothing.
 */
package com.vallelix.feature.ui.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.vallelix.util.compose.NetworkColorsComposableUtils

object `ComposableSingletons$TopAppBarKt` {
    //region Lambdas related to top app bar

    internal val `lambda$96857858`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "back",
            tint = NetworkColorsComposableUtils.getToolbarFgColor()
        )
    }

    /**
     * This RowScope lambda has an empty body, so invoking it in a row slot emits no children.
     */
    internal val `lambda$1613460807`: @Composable RowScope.() -> Unit = { }

    //endregion
}
