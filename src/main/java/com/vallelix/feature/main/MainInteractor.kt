/*
 * Turns a stream of main-screen actions into a merged stream of results. Each action subtype gets
 * its own branch guarded by transformLatest, so a new action of that type cancels the work still
 * running for the previous one. Init feeds four branches at once: loading the network, subscribing
 * to user, network and lockout data, connecting the Stream chat user, and syncing DND status. The
 * internal methods each build the flow for one action. The network eid kept in shared storage and
 * the active user and network flows are the state that most of them read.
 */
package com.vallelix.feature.main

import com.vallelix.extensions.filterSome
import com.vallelix.extensions.toTypedFlow
import com.vallelix.feature.activitycontrol.LockoutRepository
import com.vallelix.feature.activitycontrol.usecase.CheckIsUserLockedOutUseCase
import com.vallelix.feature.activitycontrol.usecase.LockoutModel
import com.vallelix.feature.stream.chat.usecase.StreamChatBadgeCountUseCase
import com.vallelix.feature.stream.chat.usecase.StreamConnectUserUseCase
import com.vallelix.feature.stream.chat.usecase.StreamGetUserToSyncUseCase
import com.vallelix.feature.stream.chat.usecase.StreamStatusSyncUseCase
import com.vallelix.feature.stream.chat.usecase.StreamUserSyncUseCase
import com.vallelix.feature.stream.chat.utils.error.StreamError
import com.vallelix.feature.stream.chat.utils.error.StreamErrorLogger
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.service.BadgeService
import com.vallelix.service.DndService
import com.vallelix.service.MembershipsService
import com.vallelix.service.NavigationService
import com.vallelix.service.emitter.EmitterSocket
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.usecase.AcceptConsentForTrackingUseCase
import com.vallelix.usecase.CheckUserConsentForTrackingUseCase
import com.vallelix.usecase.GetNavigationFromUrlAndDownloadFileUseCaseCo
import com.vallelix.usecase.SubmitStatusUseCase
import com.vallelix.usecase.main.HandlePushNotificationUseCase
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import com.vallelix.util.UpdateNetworkColorUseCase
import com.vallelix.viewmodel.rx.CoInteractor

import java.time.ZoneId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

/**
 * Three dependencies are internal rather than private (sharedStorageUtils, membershipsService,
 * streamChatBadgeCountUsecase), so code in the same module that receives this interactor can reach
 * them directly.
 */
class MainInteractor(
    internal val sharedStorageUtils: SharedStorageUtils,
    private val userRepository: UserRepository,
    private val networkRepository: NetworkRepositoryCo,
    private val handlePushNotificationUseCase: HandlePushNotificationUseCase,
    private val lockoutRepository: LockoutRepository,
    private val getNavigationFromUrlAndDownloadFileUseCaseCo: GetNavigationFromUrlAndDownloadFileUseCaseCo,
    private val logger: Logger,
    internal val membershipsService: MembershipsService,
    private val badgeService: BadgeService,
    private val dndService: DndService,
    private val emitterSocket: EmitterSocket,
    private val submitStatusUseCase: SubmitStatusUseCase,
    private val checkIsUserLockedOutUseCase: CheckIsUserLockedOutUseCase,
    private val checkUserConsentForTrackingUseCase: CheckUserConsentForTrackingUseCase,
    private val acceptConsentForTrackingUseCase: AcceptConsentForTrackingUseCase,
    private val navigationService: NavigationService,
    private val updateNetworkColorUseCase: UpdateNetworkColorUseCase,
    private val streamConnectUserUsecase: StreamConnectUserUseCase,
    internal val streamChatBadgeCountUsecase: StreamChatBadgeCountUseCase,
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo,
    private val streamStatusSyncUseCase: StreamStatusSyncUseCase,
    private val streamGetUserToSyncUseCase: StreamGetUserToSyncUseCase,
    private val streamUserSyncUseCase: StreamUserSyncUseCase,
    private val streamErrorLogger: StreamErrorLogger,
) : CoInteractor<MainAction, MainResult> {
    // Init both loads the network and starts the data subscriptions
    override fun actionProcessor(action: Flow<MainAction>): Flow<MainResult> = merge(
        action.filterIsInstance<MainAction.Init>().transformLatest { InitHandler(this@MainInteractor)(this, it) },
        action.filterIsInstance<MainAction.OpenUrl>().transformLatest { emitHandleAppLink(this@MainInteractor, it) },
        action.filterIsInstance<MainAction.SetPushState>().transformLatest { emitSetPushState(this@MainInteractor, it) },
        action.filterIsInstance<MainAction.FetchGroups>().transformLatest { FetchGroupsHandler(this@MainInteractor)(this, it) },
        action.filterIsInstance<MainAction.ResetGroups>().transformLatest { ResetGroupsHandler(this@MainInteractor)(this, it) },
        action.filterIsInstance<MainAction.SetUserStatus>().transformLatest { SetUserStatusHandler(this@MainInteractor)(this, it) },
        action.filterIsInstance<MainAction.DeepLinkToNewsListScreen>().transformLatest { emitDeepLinkToNewsListScreen(this@MainInteractor, it) },
        action.filterIsInstance<MainAction.DeepLinkToChatListScreen>().transformLatest { emitDeepLinkToChatListScreen(this@MainInteractor, it) },
        action.filterIsInstance<MainAction.HandlePushNotification>().transformLatest { emitHandlePushNotification(this@MainInteractor, it) },
        action.filterIsInstance<MainAction.CheckTrackingConsent>().transformLatest { CheckTrackingConsentHandler(this@MainInteractor)(this, it) },
        action.filterIsInstance<MainAction.AcceptTrackingConsent>().transformLatest { AcceptTrackingConsentHandler(this@MainInteractor)(this, it) },
        action.filterIsInstance<MainAction.UpdateBadgeCounts>().transformLatest { UpdateBadgeCountsHandler(this@MainInteractor)(this, it) },
        action.filterIsInstance<MainAction.Init>().transformLatest { emitSubscribeToData(this@MainInteractor, it) },
        action.filterIsInstance<MainAction.HandleStreamChatNavigation>().transformLatest { HandleStreamChatNavigationHandler(this@MainInteractor)(this, it) },
        action.filterIsInstance<MainAction.Init>().transformLatest { emitConnectStreamUser(this@MainInteractor, it) },
        action.filterIsInstance<MainAction.RetryStreamConnection>().transformLatest { emitRetryStreamConnection(this@MainInteractor, it) },
        action.filterIsInstance<MainAction.Init>().transformLatest { emitSyncDndStatus(this@MainInteractor, it) },
        action.filterIsInstance<MainAction.ListenStreamBadgeCounts>().transformLatest { ListenStreamBadgeCountsHandler(this@MainInteractor)(this, it) },
    )

    // Emits nothing on success; the work happens through side effects, and any exception,
    // including the one thrown when no network eid is stored, is handed to InitErrorFlow.
    internal fun init(action: MainAction.Init): Flow<MainResult> =
        flow<MainResult> {
            val networkEid = sharedStorageUtils.getNetworkEid()!!
            // When a push opens a different network, the user is marked offline on the stored
            // network before switching. For example, with stored "A" and push "B", Offline("A") is
            // sent, state is switched to "B", and "B" is then loaded.
            if (action.pushNetworkEid != null && networkEid != action.pushNetworkEid) {
                submitStatusUseCase.execute(SubmitStatusUseCase.UserStatus.Offline(networkEid))
                navigationService.setNetworkEidAndClearState(action.pushNetworkEid)
            }
            // The push network wins when present; otherwise the stored network is used, so both
            // branches load the network the user is now in.
            val eid = action.pushNetworkEid ?: networkEid
            val network =
                networkRepository.getNetworkAggregate(
                    networkEid = eid,
                    timeZone = ZoneId.systemDefault().id,
                )
            // Theme, groups, badges and DND are all taken from the same aggregate, so they must
            // run after the load above.
            updateNetworkColorUseCase(network.network.theme)
            membershipsService.setGroups(
                networkEid = eid,
                networkProfileEid = network.networkProfile.eid,
                networkGroups = network.myGroups,
            )
            // Badges are initialised only when the aggregate carries a user account id; DND is
            // always initialised.
            network.userAccountId?.let {
                badgeService.init(it, network.network)
            }
            dndService.init(network.network)
            emitterSocket.connect()
            // Online status is sent last, after the emitter socket has been asked to connect.
            submitStatusUseCase.execute(SubmitStatusUseCase.UserStatus.Online())
        }.catch { InitErrorFlow()(this, it) }

    // Runs once per toggle emission that has Stream chat enabled. Emissions with Stream chat
    // disabled are filtered out, so they do not cancel a connect already in progress. A newer
    // enabled emission does cancel it through mapLatest.
    internal fun connectStreamUser(): Flow<MainResult> {
        return featureToggleRepositoryCo
            .getCombinedTogglesFlow()
            .filter { it.isStreamChatEnabled }
            .mapLatest<FeatureToggleModel, MainResult> {
                // Only the first value of the connect use case is used.
                val result = streamConnectUserUsecase.execute().first()

                when {
                    result.wasAlreadyConnected -> {
                        return@mapLatest MainResult.StreamUserIsConnected
                    }
                    // A missing connection data object is raised as a StreamError, so the catch
                    // below turns it into StreamUserConnectionFailed rather than a generic Error.
                    result.connectionData == null -> {
                        throw StreamError.GenericError("Stream connection data is null")
                    }
                    else -> {
                        val streamAccount = streamGetUserToSyncUseCase.execute(result.connectionData!!.user)
                        // Having no Stream account to sync still counts as a successful
                        // connection.
                        if (streamAccount == null) {
                            return@mapLatest MainResult.StreamUserIsConnected
                        }
                        // Suspends until an active network is present, then uses its eid to scope
                        // the user sync.
                        val networkEid = networkRepository.activeNetworkFlow.filterNotNull().first().eid
                        streamUserSyncUseCase.execute(networkEid, setOf(streamAccount))
                        return@mapLatest MainResult.StreamUserIsConnected
                    }
                }
            }
            .catch { e ->
                streamErrorLogger.log(e)
                // Every failure is logged first. Catching also ends this flow, so later toggle
                // changes are not acted on here; a new connection attempt comes through the
                // RetryStreamConnection branch.
                when (e) {
                    is StreamError -> emit(MainResult.StreamUserConnectionFailed)
                    else -> emit(MainResult.Error(e))
                }
            }
    }

    // Only the first present active user is used, and then the flow completes. The inner flow is
    // typed Unit and is converted to fit the MainResult signature.
    internal fun fetchGroups(action: MainAction.FetchGroups): Flow<MainResult> =
        userRepository.activeUserFlow
            .filterSome()
            .take(1)
            .let { users -> flow<Unit> { users.collect(FetchGroupsMapCollector(this, this@MainInteractor)) } }
            .toTypedFlow()

    // A URL the use case cannot map to a navigation falls back to opening it in the browser.
    // Failures are logged together with the URL and produce no result.
    internal fun handleAppLink(action: MainAction.OpenUrl): Flow<MainResult> =
        getNavigationFromUrlAndDownloadFileUseCaseCo
            .execute(action.url)
            .map { it ?: NavigateToBrowser(action.url) }
            .let { navigations -> flow<MainResult> { navigations.collect(HandleAppLinkMapCollector(this)) } }
            .catch { e ->
                logger.reportWithParams("Failed to handle app link", e, mapOf("url" to action.url))
            }

    // The three sources are collected independently and merged, so one can emit while the others
    // are still waiting. They keep running until a newer Init cancels them. Absent users, null
    // networks and null lockout models are dropped before reaching their collectors.
    internal fun subscribeToData(action: MainAction.Init): Flow<MainResult> =
        merge(
            flow<MainResult> {
                userRepository.activeUserFlow
                    .filterSome()
                    .collect(SubscribeToDataMapCollector(this))
            },
            flow<MainResult> {
                networkRepository.activeNetworkFlow
                    .filterNotNull()
                    .collect(MainInteractorSubscribeToDataMap2Collector<NetworkResponse>(this))
            },
            flow<MainResult> {
                checkIsUserLockedOutUseCase.execute()
                    .filterNotNull()
                    .collect(MainInteractorSubscribeToDataMap3Collector<LockoutModel>(this))
            },
        )

    // The badge counting restarts for each enabled-toggle emission. An error is logged, emitted as
    // Error, and ends the listening.
    internal fun subscribeToStreamChatBadgeCount(action: MainAction.ListenStreamBadgeCounts): Flow<MainResult> =
        featureToggleRepositoryCo
            .getCombinedTogglesFlow()
            .filter { it.isStreamChatEnabled }
            .transformLatest(MainInteractorSubscribeToStreamChatBadgeCountFlatMapLatest(this))
            .catch { error ->
                streamErrorLogger.log(error)
                emit(MainResult.Error(error))
            }

    // Takes no action argument. Errors are logged and emitted as Error, which ends the sync.
    internal fun syncDndStatusToStream(): Flow<MainResult> =
        streamStatusSyncUseCase
            .execute()
            .toTypedFlow<MainResult>()
            .catch { error ->
                streamErrorLogger.log(error)
                emit(MainResult.Error(error))
            }

    // Nothing runs until the branch collects the flow.
    internal fun deepLinkToNewsListScreen(action: MainAction.DeepLinkToNewsListScreen): Flow<MainResult> =
        flow { DeepLinkToNewsListScreenFlow(action)(this) }

    internal fun deepLinkToChatListScreen(action: MainAction.DeepLinkToChatListScreen): Flow<MainResult> =
        flow { DeepLinkToChatListScreenFlow()(this) }

    // The push payload is resolved to a navigation target and emitted as an external navigation.
    // Failures go to HandlePushNotificationErrorFlow.
    internal fun handlePushNotification(action: MainAction.HandlePushNotification): Flow<MainResult> =
        flow<MainResult> {
            val navigateTo = handlePushNotificationUseCase.invoke(action.pushMessageExtra)
            emit(MainResult.OnExternalNavigation(navigateTo))
        }.catch { HandlePushNotificationErrorFlow()(this, it) }

    // Builds the counts straight from the action's metadata without any I/O. The menu badge adds
    // journeys and tasks, so 2 new journeys and 3 new tasks give 5.
    internal fun updateBadgeCounts(action: MainAction.UpdateBadgeCounts): Flow<MainResult> =
        action.networkResponse.endUserMetaData.let {
            flowOf(
                MainResult.BadgeCountUpdated(
                    alertsBadgeCount = it.numUnreadAlertsCoalesced,
                    messagesBadgeCount = it.numUnreadConversations,
                    menuBadgeCount = it.numNewJourneys + it.numNewTasks,
                ),
            )
        }

    // Emits no result. Exceptions are not caught here, so they propagate out through the merged
    // flow.
    internal fun setPushState(action: MainAction.SetPushState): Flow<MainResult> =
        flow<MainResult> {
            lockoutRepository.setPushState(action.state)
        }

    // Emits no result. Errors from submitting the status are not caught here.
    internal fun setUserStatus(action: MainAction.SetUserStatus): Flow<MainResult> =
        flow<MainResult> {
            submitStatusUseCase.execute(action.userStatus)
        }

    // Emits no result. It only clears what membershipsService holds.
    internal fun resetGroups(action: MainAction.ResetGroups): Flow<MainResult> =
        flow<MainResult> {
            membershipsService.resetGroups()
        }

    // The use case's answer is passed through unchanged as the tracking toggle. Failures are
    // routed to emitCheckTrackingConsentFailure.
    internal fun checkTrackingConsent(action: MainAction.CheckTrackingConsent): Flow<MainResult> =
        flow<MainResult> {
            val accepted = checkUserConsentForTrackingUseCase.execute()
            emit(MainResult.TrackingConsentChecked(trackingToggle = accepted))
        }.catch { emitCheckTrackingConsentFailure(it) }

    // Consent is recorded against the stored network eid, not the active network flow. A missing
    // eid or a failing use case is emitted as AcceptTrackingConsentFailure carrying the cause.
    internal fun acceptTrackingConsent(action: MainAction.AcceptTrackingConsent): Flow<MainResult> =
        flow<MainResult> {
            val networkEid = sharedStorageUtils.getNetworkEid()!!
            acceptConsentForTrackingUseCase.execute(networkEid, action.isAccept)
            emit(MainResult.AcceptTrackingConsentSuccess)
        }.catch { emit(MainResult.AcceptTrackingConsentFailure(it)) }

    // Execution is deferred until collection, as with the other navigation flows.
    internal fun handleStreamChatNavigation(action: MainAction.HandleStreamChatNavigation): Flow<MainResult> =
        flow { HandleStreamChatNavigationFlow(action)(this) }
}
