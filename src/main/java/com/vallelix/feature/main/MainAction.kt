/*
 * Lists the requests the main screen can make, each as a case of one sealed Action type so the
 * interactor can match them exhaustively. The data classes carry the values their handling needs,
 * and the data objects are plain triggers.
 */
package com.vallelix.feature.main

import com.vallelix.controller.externalnavigation.PushMessage
import com.vallelix.feature.activitycontrol.LockoutState
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.usecase.SubmitStatusUseCase
import com.vallelix.viewmodel.rx.Action

/**
 * What the main screen asks of [MainInteractor]; [MainViewModel] posts one per public call.
 */
sealed class MainAction : Action {
    /**
     * The eid defaults to null, so a plain Init() is valid too.
     */
    data class Init(val pushNetworkEid: String? = null) : MainAction()
    data class OpenUrl(val url: String) : MainAction()
    data class SetPushState(val state: LockoutState.PushState) : MainAction()
    data object FetchGroups : MainAction()
    data object ResetGroups : MainAction()
    data class SetUserStatus(val userStatus: SubmitStatusUseCase.UserStatus) : MainAction()
    data class DeepLinkToNewsListScreen(val filterType: String? = null) : MainAction()
    data object DeepLinkToChatListScreen : MainAction()
    data class HandlePushNotification(val pushMessageExtra: PushMessage.Extra) : MainAction()
    data object CheckTrackingConsent : MainAction()
    /**
     * isAccept carries the user's answer, so a refusal is posted the same way as an acceptance.
     */
    data class AcceptTrackingConsent(val isAccept: Boolean) : MainAction()
    /**
     * Carries the whole network response rather than single counts.
     */
    data class UpdateBadgeCounts(val networkResponse: NetworkResponse) : MainAction()
    data class HandleStreamChatNavigation(val navigateTo: NavigateTo) : MainAction()
    data object ListenStreamBadgeCounts : MainAction()
    data object RetryStreamConnection : MainAction()
}
