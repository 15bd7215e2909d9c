/*
 * Holds one fixed composable lambda that shows JourneysBanner at full width, passing an empty
 * trailing lambda that does nothing.
 */
package com.vallelix.composable.banner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object `ComposableSingletons$JourneysBannerKt` {
    internal val `lambda$297205949`: @Composable () -> Unit = {
        JourneysBanner(modifier = Modifier.fillMaxWidth()) { ->
        }
    }
}
