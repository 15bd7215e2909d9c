package com.vallelix.ui.state.banners

import com.vallelix.feature.settings.dnd.DndModel
import com.vallelix.ui.models.PlatformAnnouncementUiModel

/**
 * The banner shown above the feed; each kind comes from its own view model.
 */
sealed class BannerUiState {

    /** Do-not-disturb; shown while [dnd] is enabled. */
    data class DndUiState(val dnd: DndModel? = null) : BannerUiState()

    /** The network's announcement; shown while there is one. */
    data class PlatformAnnouncementUiState(
        val platformAnnouncementUiModel: PlatformAnnouncementUiModel? = null,
    ) : BannerUiState()

    /** The journeys the user has to follow; shown while there are any. */
    data class JourneyUiState(val hasJourneys: Boolean = false) : BannerUiState()

    /** Posts are translated automatically into [languageName]. */
    data class AutomaticTranslationUiState(val languageName: String) : BannerUiState()
}
