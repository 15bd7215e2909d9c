/*
 * Holds one fixed composable lambda that shows PlatformAnnouncementBanner at full width.
 */
package com.vallelix.composable.banner

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.FeedUiMocks

object `ComposableSingletons$PlatformAnnouncementBannerKt` {
    /**
     * The mock maintenance announcement is rebuilt on every run of this lambda, because the result
     * is not remembered.
     */
    internal val `lambda$351772790`: @Composable () -> Unit = {
        PlatformAnnouncementBanner(
            modifier = Modifier.fillMaxWidth(),
            announcement = FeedUiMocks.createMaintenancePlatformAnnouncementUiModel(),
        )
    }
}
