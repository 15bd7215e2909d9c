/*
 * Holds one fixed composable lambda that shows DndBanner at full width with an empty trailing
 * lambda.
 */
package com.vallelix.composable.banner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object `ComposableSingletons$DndBannerKt` {
    internal val `lambda$_1633699956`: @Composable () -> Unit = {
        DndBanner(modifier = Modifier.fillMaxWidth()) { ->
        }
    }
}
