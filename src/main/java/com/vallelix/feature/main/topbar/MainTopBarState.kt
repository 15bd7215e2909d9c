package com.vallelix.feature.main.topbar

import com.vallelix.ui.models.UserUiModel
import com.vallelix.usecase.ComposeOption
import com.vallelix.usecase.FeatureAnnouncementAvailability
import com.vallelix.util.FeatureToggle

/**
 * What the main screen's top bar shows: the tab's title, the signed-in user's avatar, and the
 * search, compose and feature-announcement actions.
 */
data class MainTopBarState(
    val title: String = "",
    val user: UserUiModel? = null,
    val isShowSearch: Boolean = false,
    val isShowComposeButton: Boolean = false,
    val composeOptions: List<ComposeOption> = emptyList(),
    val featureAnnouncement: FeatureAnnouncement? = null,
) {
    data class FeatureAnnouncement(
        val featureToggle: FeatureToggle<FeatureAnnouncementAvailability>,
        val isVisible: Boolean,
    )
}
