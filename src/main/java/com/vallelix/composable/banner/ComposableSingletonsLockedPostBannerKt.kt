/*
 * Holds one fixed composable lambda that shows LockedPostBanner at full width with no other
 * arguments.
 */
package com.vallelix.composable.banner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object `ComposableSingletons$LockedPostBannerKt` {
    internal val `lambda$_1621234874`: @Composable () -> Unit = {
        LockedPostBanner(modifier = Modifier.fillMaxWidth())
    }
}
