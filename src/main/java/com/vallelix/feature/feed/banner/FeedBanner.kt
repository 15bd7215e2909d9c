/*
 * Picks which banner to show in the feed from a nullable BannerUiState and composes nothing when
 * it is null. Each state subtype maps to one banner composable and gets only the callbacks that
 * banner uses. Every callback defaults to a no-op, so callers pass only the ones they need.
 */
package com.vallelix.feature.feed.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.composable.banner.DndBanner
import com.vallelix.composable.banner.JourneysBanner
import com.vallelix.composable.banner.PlatformAnnouncementBanner
import com.vallelix.ui.state.banners.BannerUiState

@Composable
fun FeedBanner(
    modifier: Modifier,
    state: BannerUiState?,
    onPlatformAnnouncementLinkClick: (String) -> Unit = {},
    onPlatformAnnouncementDismiss: () -> Unit = {},
    onDndClick: () -> Unit = {},
    onJourneysClick: () -> Unit = {},
    onGotItClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {}
) {
    // Returning early lets the when below match on a non-null state.
    if (state == null) return

    when (state) {
        is BannerUiState.DndUiState -> DndBanner(modifier = modifier, onTurnOffClick = onDndClick)

        is BannerUiState.PlatformAnnouncementUiState -> {
            // An announcement state with a null model shows no banner at all.
            state.platformAnnouncementUiModel?.let {
                PlatformAnnouncementBanner(
                    modifier = modifier,
                    announcement = it,
                    onLinkClick = onPlatformAnnouncementLinkClick,
                    onDismiss = onPlatformAnnouncementDismiss
                )
            }
        }

        is BannerUiState.JourneyUiState -> JourneysBanner(modifier = modifier, onClick = onJourneysClick)

        is BannerUiState.AutomaticTranslationUiState -> AutomaticTranslationBanner(
            languageName = state.languageName,
            onGotItClick = onGotItClick,
            onSettingsClick = onSettingsClick,
            modifier = modifier
        )
    }
}
