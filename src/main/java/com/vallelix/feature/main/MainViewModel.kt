/*
 * Holds the main screen's state and turns the screen's calls into actions for the shared base view
 * model. Each public method wraps its arguments in a MainAction and posts it to the CoViewModel
 * base, which is built with the interactor. The reducer folds each MainResult into a copy of the
 * previous MainState. Single events are held in OneShot fields, while lasting values such as badge
 * counts, colors and flags are plain fields. Temporary image cleanup runs separately on the IO
 * dispatcher.
 */
package com.vallelix.feature.main

import androidx.lifecycle.viewModelScope
import com.vallelix.controller.externalnavigation.PushMessage
import com.vallelix.dagger.IoDispatcher
import com.vallelix.feature.activitycontrol.LockoutState
import com.vallelix.feature.main.delegates.TemporaryFileCleanup
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.feature.stream.chat.utils.error.StreamError
import com.vallelix.feature.stream.chat.utils.error.StreamErrorFormatter
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.compose.theme.ThemeColors
import com.vallelix.ui.models.mappers.ThemeMappers
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.usecase.SubmitStatusUseCase
import com.vallelix.util.FileHelper
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.OneShot
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The interactor goes only to the base constructor; the file helper, theme mappers and error
 * formatter are used directly by this class.
 */
class MainViewModel(
    interactor: MainInteractor,
    private val fileHelper: FileHelper,
    private val themeMappers: ThemeMappers,
    private val streamErrorFormatter: StreamErrorFormatter,
    @IoDispatcher val ioDispatcher: CoroutineDispatcher
) : CoViewModel<MainAction, MainResult, MainState>(interactor), TemporaryFileCleanup {

    /**
     * Starting state before any result arrives: an empty eid, no avatar, default theme colors,
     * private messages off, every badge count at zero and every OneShot empty.
     */
    override fun getDefaultState(): MainState = MainState(
        eid = "",
        avatarUrlSmall = null,
        colors = ThemeColors.default(),
        networkLoaded = OneShot.empty(),
        newsListNavigation = OneShot.empty(),
        chatListNavigation = OneShot.empty(),
        externalNavigation = OneShot.empty(),
        pushMessageFailed = OneShot.empty(),
        privateMessagesEnabled = false,
        alertsBadgeCount = 0,
        messagesBadgeCount = 0,
        streamChatBadgeCount = 0,
        menuBadgeCount = 0,
        network = OneShot.empty(),
        error = OneShot.empty(),
        userLockedOut = OneShot.empty(),
        trackingConsentChecked = OneShot.empty(),
        checkTrackingConsentFailed = OneShot.empty(),
        acceptTrackingConsentStatus = OneShot.empty(),
        streamUserConnected = OneShot.empty(),
        streamUserConnectionFailed = false,
        errorSnackbar = OneShot.empty()
    )

    /**
     * Every branch copies prevState, so fields a result does not name keep their values. For
     * example, BadgeCountUpdated leaves streamChatBadgeCount alone. StreamUserIsConnected also
     * clears the connection-failed flag. Errors of type StreamError become a snackbar with a
     * formatted message, and any other throwable goes to the error event.
     */
    override fun stateReducer(): (MainState, MainResult) -> MainState = { prevState, result ->
        when (result) {
            is MainResult.NetworkLoaded -> {
                // The network theme may carry no properties or no main colors; either case falls
                // through to the default colors below.
                val mainColors = result.network.theme.properties?.mainColors
                // run returns a non-null ThemeColors, so the elvis default applies only when
                // mainColors is null.
                val colors = mainColors?.run {
                    // All three color levels come from the same mainColors object, each through a
                    // different mapper.
                    ThemeColors(
                        primaryLevel1 = themeMappers.mapBrandPrimaryColors(this),
                        secondaryLevel1 = themeMappers.mapSecondaryColor(this),
                        secondaryLevel2 = themeMappers.mapTertiaryColor(this)
                    )
                } ?: ThemeColors.default()
                // Only an explicit true enables private messages; a null features block, a null
                // flag or false all give false.
                val privateMessagesEnabled = result.network.features?.privateMessagesEnabled.takeIf { it == true } ?: false
                // The alerts badge uses the coalesced unread-alert count from the end-user
                // metadata.
                val alertsBadge = result.network.endUserMetaData.numUnreadAlertsCoalesced
                // The unread conversation count feeds the messages badge.
                val chatBadgeCount = result.network.endUserMetaData.numUnreadConversations
                // The menu badge is the sum of new journeys and new tasks, so 2 new journeys and 3
                // new tasks show 5.
                val menuBadge = result.network.endUserMetaData.run { numNewJourneys + numNewTasks }
                // A loaded network sets both a bare networkLoaded event and a network event
                // carrying the whole network, while the stream chat badge keeps its previous
                // value.
                prevState.copy(
                    colors = colors,
                    networkLoaded = OneShot(Unit),
                    privateMessagesEnabled = privateMessagesEnabled,
                    alertsBadgeCount = alertsBadge,
                    messagesBadgeCount = chatBadgeCount,
                    menuBadgeCount = menuBadge,
                    network = OneShot(result.network)
                )
            }

            is MainResult.UserProfileLoaded ->
                prevState.copy(eid = result.userModel.eid, avatarUrlSmall = result.userModel.avatarUrlSmall)

            is MainResult.NavigateToNewsListScreen ->
                prevState.copy(newsListNavigation = OneShot(MainRoute.News(result.filterType)))

            is MainResult.NavigateToChatListScreen ->
                prevState.copy(chatListNavigation = OneShot(Unit))

            is MainResult.OnExternalNavigation ->
                prevState.copy(externalNavigation = OneShot(MainState.ExternalNavigation(result.navigateTo)))

            is MainResult.FailedToLoadPushNotificationMessage ->
                prevState.copy(pushMessageFailed = OneShot(Unit))

            is MainResult.UserLockedOut ->
                prevState.copy(userLockedOut = OneShot(result.isLockedOut))

            is MainResult.TrackingConsentChecked ->
                prevState.copy(trackingConsentChecked = OneShot(result.trackingToggle))
            is MainResult.CheckTrackingConsentFailed ->
                prevState.copy(checkTrackingConsentFailed = OneShot(result.throwable))
            is MainResult.AcceptTrackingConsentSuccess ->
                prevState.copy(acceptTrackingConsentStatus = OneShot(MainState.AcceptTrackingConsentStatus(successful = true)))
            is MainResult.AcceptTrackingConsentFailure ->
                prevState.copy(acceptTrackingConsentStatus = OneShot(MainState.AcceptTrackingConsentStatus(successful = false, throwable = result.throwable)))

            is MainResult.BadgeCountUpdated ->
                prevState.copy(
                    alertsBadgeCount = result.alertsBadgeCount,
                    messagesBadgeCount = result.messagesBadgeCount,
                    menuBadgeCount = result.menuBadgeCount
                )

            is MainResult.StreamChatBadgeCountUpdated -> prevState.copy(streamChatBadgeCount = result.count)

            is MainResult.StreamUserIsConnected -> prevState.copy(
                streamUserConnected = OneShot(Unit),
                streamUserConnectionFailed = false
            )
            is MainResult.StreamUserConnectionFailed -> prevState.copy(streamUserConnectionFailed = true)

            is MainResult.Error -> when (result.throwable) {
                is StreamError -> prevState.copy(
                    errorSnackbar = OneShot(
                        SnackbarData(
                            message = streamErrorFormatter.format(result.throwable)
                        )
                    )
                )
                else -> prevState.copy(error = OneShot(result.throwable))
            }
        }
    }

    /**
     * pushNetworkEid defaults to null, so a plain init call posts Init with no network eid.
     */
    fun init(pushNetworkEid: String? = null) = postAction(MainAction.Init(pushNetworkEid))

    /**
     * filterType defaults to null, and the reducer's NavigateToNewsListScreen branch passes the
     * result's filterType into MainRoute.News.
     */
    fun deepLinkToNewsListScreen(filterType: String? = null) =
        postAction(MainAction.DeepLinkToNewsListScreen(filterType))

    fun deepLinkToChatListScreen() =
        postAction(MainAction.DeepLinkToChatListScreen)

    /**
     * Passes the push extra on unchanged; the reducer's FailedToLoadPushNotificationMessage branch
     * sets the pushMessageFailed event.
     */
    fun handlePushNotification(pushMessageExtra: PushMessage.Extra) =
        postAction(MainAction.HandlePushNotification(pushMessageExtra))

    fun setPushState(state: LockoutState.PushState) = postAction(MainAction.SetPushState(state))

    fun handleNavigationFromUrl(appLinkUrl: String) = postAction(MainAction.OpenUrl(appLinkUrl))

    /**
     * Takes a full NetworkResponse; the reducer's BadgeCountUpdated branch sets the alerts,
     * messages and menu counts together.
     */
    fun updateBadgeCounts(response: NetworkResponse) = postAction(MainAction.UpdateBadgeCounts(response))

    fun setUserStatus(userStatus: SubmitStatusUseCase.UserStatus) = postAction(MainAction.SetUserStatus(userStatus))

    fun fetchGroups() = postAction(MainAction.FetchGroups)

    fun resetGroups() = postAction(MainAction.ResetGroups)

    fun checkTrackingConsent() = postAction(MainAction.CheckTrackingConsent)

    /**
     * Carries the user's choice; success or failure returns as an AcceptTrackingConsentStatus
     * event, and a failure carries its throwable.
     */
    fun acceptTrackingConsent(isAccept: Boolean) = postAction(MainAction.AcceptTrackingConsent(isAccept))

    fun handleStreamChatNavigation(navigateTo: NavigateTo) = postAction(MainAction.HandleStreamChatNavigation(navigateTo))

    fun listenStreamBadgeCounts() = postAction(MainAction.ListenStreamBadgeCounts)

    /**
     * The reducer's StreamUserIsConnected branch sets the connected event and clears the failed
     * flag.
     */
    fun retryStreamConnection() = postAction(MainAction.RetryStreamConnection)

    /**
     * The delete runs in viewModelScope on the IO dispatcher, so this returns at once and the
     * caller cannot wait for it.
     */
    override fun deleteTempFileProviderImagesFromDisk() {
        viewModelScope.launch(ioDispatcher) {
            fileHelper.deleteTempFileProviderImagesFromDisk()
        }
    }

    /**
     * Same pattern as the method above, for temporary image files instead of file-provider images.
     */
    override fun deleteTempImageFilesFromDisk() {
        // Launched work belongs to viewModelScope and is cancelled once the view model is cleared.
        viewModelScope.launch(ioDispatcher) {
            fileHelper.deleteTempImageFilesFromDisk()
        }
    }
}
