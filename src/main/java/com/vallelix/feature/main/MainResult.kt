/*
 * Defines the closed set of outcomes for the main feature as subtypes of one sealed type that
 * implements Result. Data classes carry a payload such as a user model, network response,
 * navigation target, count or throwable, while data objects are payload-free singletons.
 */
package com.vallelix.feature.main

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.usecase.ConsentPrompt
import com.vallelix.util.FeatureToggle
import com.vallelix.viewmodel.rx.Result

/**
 * Being sealed, all subtypes live here, so a when over MainResult can be exhaustive without an
 * else branch.
 */
sealed class MainResult : Result {
    data class UserProfileLoaded(val userModel: UserModel) : MainResult()
    data object StreamUserIsConnected : MainResult()
    data object StreamUserConnectionFailed : MainResult()
    data class StreamChatBadgeCountUpdated(val count: Int) : MainResult()
    data class UserLockedOut(val isLockedOut: Boolean) : MainResult()
    data class NetworkLoaded(val network: NetworkResponse) : MainResult()
    data object FailedToLoadPushNotificationMessage : MainResult()
    data class OnExternalNavigation(val navigateTo: NavigateTo) : MainResult()
    data object NavigateToChatListScreen : MainResult()
    /**
     * filterType defaults to null, so this can be built with no argument.
     */
    data class NavigateToNewsListScreen(val filterType: String? = null) : MainResult()
    data object AcceptTrackingConsentSuccess : MainResult()
    data class TrackingConsentChecked(val trackingToggle: FeatureToggle<ConsentPrompt>) : MainResult()
    data class AcceptTrackingConsentFailure(val throwable: Throwable) : MainResult()
    data class CheckTrackingConsentFailed(val throwable: Throwable) : MainResult()
    /**
     * Carries three counts together in one result.
     */
    data class BadgeCountUpdated(val alertsBadgeCount: Int, val messagesBadgeCount: Int, val menuBadgeCount: Int) :
        MainResult()

    data class Error(val throwable: Throwable) : MainResult()
}
