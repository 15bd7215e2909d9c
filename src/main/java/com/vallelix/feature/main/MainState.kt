/*
 * Holds everything the main screen renders or reacts to as one immutable value, which the view
 * model replaces by copying. Plain fields such as badge counts are current values. OneShot fields
 * wrap events such as navigation, errors and consent outcomes, which should take effect once and
 * not on every recomposition.
 */
package com.vallelix.feature.main

import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.compose.theme.ThemeColors
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.usecase.ConsentPrompt
import com.vallelix.util.FeatureToggle
import com.vallelix.viewmodel.rx.OneShot

/**
 * The main screen's state, reduced by [MainViewModel]. The OneShot fields are events that their
 * reader handles once.
 */
data class MainState(
    val eid: String,
    val avatarUrlSmall: String?,
    val colors: ThemeColors,
    val networkLoaded: OneShot<Unit>,
    val newsListNavigation: OneShot<MainRoute.News>,
    val chatListNavigation: OneShot<Unit>,
    val externalNavigation: OneShot<ExternalNavigation>,
    val pushMessageFailed: OneShot<Unit>,
    val privateMessagesEnabled: Boolean,
    val alertsBadgeCount: Int,
    val messagesBadgeCount: Int,
    val streamChatBadgeCount: Int,
    val menuBadgeCount: Int,
    val network: OneShot<NetworkResponse>,
    val error: OneShot<Throwable>,
    val userLockedOut: OneShot<Boolean>,
    val trackingConsentChecked: OneShot<FeatureToggle<ConsentPrompt>>,
    val checkTrackingConsentFailed: OneShot<Throwable>,
    val acceptTrackingConsentStatus: OneShot<AcceptTrackingConsentStatus>,
    val streamUserConnected: OneShot<Unit>,
    val streamUserConnectionFailed: Boolean,
    val errorSnackbar: OneShot<SnackbarData>,
) {
    /**
     * Wraps a destination so it can travel inside a OneShot event.
     */
    data class ExternalNavigation(val navigateTo: NavigateTo)

    /**
     * A failed acceptance may carry its cause in throwable, which defaults to null.
     */
    data class AcceptTrackingConsentStatus(val successful: Boolean, val throwable: Throwable? = null)
}
