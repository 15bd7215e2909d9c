package com.vallelix.viewmodel.timeline

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.toTypedFlow
import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository
import com.vallelix.module.data.model.domain.GroupModel
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.TimelineRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.message.MessageTranslationRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.ui.models.TranslationState
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.ui.navigation.NavigateToCompose
import com.vallelix.usecase.GetComposeOptionsUseCase
import com.vallelix.usecase.GetNavigationFromUrlAndDownloadFileUseCaseCo
import com.vallelix.usecase.UnVotePollUseCase
import com.vallelix.usecase.GetTimelineFlowUseCase
import com.vallelix.usecase.ListenForTimelineUpdatesUseCase
import com.vallelix.usecase.LoadTimelineUseCase
import com.vallelix.usecase.feed.SelectFeedSortingUseCase
import com.vallelix.usecase.group.GetGroupUseCase
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.delegates.messageactions.MessageActionsInteractorDelegate
import com.vallelix.viewmodel.delegates.messageactions.MessageDetailAction
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

/**
 * Loads and follows a timeline (the network's, a user's or a group's) for [TimelineViewModel]:
 * the stored posts come from the database, pages are fetched into it, and live updates keep it
 * current. A user's timeline is checked for a restriction first, a group's for the viewer's
 * permission to read it.
 */
class TimelineInteractor(
    internal val featureToggleRepository: FeatureToggleRepositoryCo,
    internal val networkRepositoryCo: NetworkRepositoryCo,
    internal val pronounsRepository: PronounsRepository,
    internal val listenForTimelineUpdatesUseCase: ListenForTimelineUpdatesUseCase,
    private val getTimelineFlowUseCase: GetTimelineFlowUseCase,
    private val loadTimelineUseCase: LoadTimelineUseCase,
    private val selectFeedSortingUseCase: SelectFeedSortingUseCase,
    private val timelineRepository: TimelineRepository,
    private val getGroupUseCase: GetGroupUseCase,
    private val getComposeOptionsUseCase: GetComposeOptionsUseCase,
    private val messageTranslationRepository: MessageTranslationRepository,
    private val userRepository: UserRepository,
    private val unVotePollUseCase: UnVotePollUseCase,
    private val getNavigationFromUrlUseCase: GetNavigationFromUrlAndDownloadFileUseCaseCo,
    private val messageActionsInteractorDelegate: MessageActionsInteractorDelegate,
    sharedPreferenceRepository: SharedPreferenceRepository,
    @IoDispatcher internal val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<Action, Result> {

    /** The active network's eid, once known, and again on each switch of network. */
    internal val networkEidFlow: Flow<String> =
        sharedPreferenceRepository.getStringFlow(SharedStorageUtils.KEY_NETWORK_EID).filterNotNull()

    /** The group whose timeline is shown (None for the network's and users' timelines). */
    internal val groupFlow = MutableSharedFlow<Optional<GroupModel>>(replay = 1)

    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<TimelineAction.LoadData>().flatMapLatest(::loadData),
        action.filterIsInstance<TimelineAction.LoadMore>().flatMapMerge { loadMore(it) },
        action.filterIsInstance<TimelineAction.SelectFeedSorting>().flatMapLatest(::selectFeedSorting),
        action.filterIsInstance<TimelineAction.LoadComposeOptions>().flatMapLatest(::loadComposeOptions),
        action.filterIsInstance<TimelineAction.OpenComposeScreen>().flatMapLatest(::openComposeScreen),
        action.filterIsInstance<TimelineAction.Translate>().flatMapMerge { translate(it) },
        action.filterIsInstance<TimelineAction.RemoveTranslation>().flatMapMerge { removeTranslation(it) },
        action.filterIsInstance<TimelineAction.RetractVote>().flatMapMerge { retractVote(it) },
        action.filterIsInstance<TimelineAction.CancelRetractVote>().map { TimelineResult.ShowRetractVoteConfirmation(null) },
        action.filterIsInstance<TimelineAction.HandleUrlClick>().flatMapLatest { handleUrlClick(it) },
        messageActionsInteractorDelegate.actionProcessor(action.filterIsInstance<MessageDetailAction>()),
    )

    /**
     * The stored timeline and its live updates; the first page is fetched at the same time. A
     * group's timeline waits for the group, to know whether the viewer may read it.
     */
    private fun loadData(action: TimelineAction.LoadData): Flow<TimelineResult> = merge(
        flow<Any?> { subscribeToDataFlowTransform(this, action.userEid != null, action) }.toTypedFlow<TimelineResult>(),
        networkEidFlow.take(1).transformLatest { subscribeToUpdatesTransform(this, it, action) }.toTypedFlow<TimelineResult>(),
        loadMore(
            TimelineAction.LoadMore(
                userEid = action.userEid,
                groupEid = action.groupEid,
                feedFilter = action.feedFilter,
                feedSorting = action.feedSorting,
                from = null,
                isShowLoader = true,
            ),
        ),
    ).catch { emit(TimelineResult.Error(it)) }

    /** Fetches a page after checking that the viewer may see the timeline. */
    private fun loadMore(action: TimelineAction.LoadMore): Flow<TimelineResult> =
        networkEidFlow.take(1).transformLatest { networkEid ->
            val hasAccess = action.groupEid?.let { groupEid -> hasPermission(getGroup(networkEid, groupEid)) } ?: true
            emitLoadData(hasAccess to networkEid, this@TimelineInteractor, action)
        }

    /** Where the container's posts are kept: the user's or group's eid, else the network's. */
    internal fun getContainerEid(feedFilter: FeedFilter, userEid: String?, groupEid: String?, networkEid: String): String =
        userEid ?: groupEid ?: networkEid

    /** Fetches one page into the database, reporting its start and end for the [FeedFilter]. */
    internal fun loadTimeline(action: TimelineAction.LoadMore): Flow<TimelineResult> = flow {
        emit(
            TimelineResult.LoadingStarted(
                feedFilter = action.feedFilter,
                isFirstPage = action.from == null,
                isRefresh = action.isRefresh,
                isShowLoader = action.isShowLoader,
            ),
        )
        val networkEid = networkEidFlow.first()
        val containerEid = getContainerEid(action.feedFilter, action.userEid, action.groupEid, networkEid)
        val hasMorePages = loadTimelineUseCase.execute(
            networkEid = networkEid,
            containerEid = containerEid,
            isUserTimeline = action.userEid != null,
            feedFilter = action.feedFilter,
            feedSorting = action.feedSorting,
            from = action.from,
        )
        emit(TimelineResult.PageLoaded(action.feedFilter, hasMorePages))
    }.flowOn(ioDispatcher).catch { emit(TimelineResult.LoadingFailed(action.feedFilter, it)) }

    /** The timeline group of [userEid], or None when the viewer may not see the user's timeline. */
    internal fun checkForRestrictedTimeline(userEid: String?): Flow<Optional<GroupModel>> =
        timelineRepository.getUserTimelineGroupFlow(userEid.orEmpty())

    /** A restriction when there is no visible timeline group, else what [callback] gives. */
    internal fun returnRestrictedOr(
        optional: Optional<GroupModel>,
        callback: () -> Flow<TimelineResult>,
    ): Flow<TimelineResult> = when (optional) {
        is Some -> callback().onStart { emit(TimelineResult.TimelineRestricted(TimelineRestriction.Unrestricted)) }
        is None -> flowOf(TimelineResult.TimelineRestricted(TimelineRestriction.BlockedForExternalUser))
    }

    /** The stored timeline of a user whose restriction check passed. */
    internal fun subscribeToRestrictedData(action: TimelineAction.LoadData): Flow<TimelineResult> = subscribeToData(action)

    /** The stored timeline, once the viewer's permission to read it is known. */
    internal fun subscribeToData(action: TimelineAction.LoadData): Flow<TimelineResult> =
        networkEidFlow.transformLatest { networkEid ->
            val group = action.groupEid?.let { getGroup(networkEid, it) }
            groupFlow.emit(group.toOptional())
            emitSubscribeToData(group?.let(::hasPermission) ?: true, this@TimelineInteractor, action)
        }

    /** The stored posts and pinned posts of the timeline with what their tiles need. */
    internal fun dataWithPermission(
        action: TimelineAction.LoadData,
        networkEid: String,
        featureToggles: FeatureToggleModel,
    ): Flow<TimelineResult> {
        val containerEid = getContainerEid(action.feedFilter, action.userEid, action.groupEid, networkEid)
        return combine(
            getTimelineFlowUseCase.getTimelineFlow(containerEid, action.userEid != null),
            timelineRepository.getPinnedMessagesFlow(containerEid),
            combine(groupFlow, userRepository.activeUserFlow, ::Pair),
            networkRepositoryCo.activeNetworkFlow,
            combine(pronounsRepository.getPronounsListFlow(null), timelineRepository.feedSortingFlow, ::Pair),
        ) { posts, stickied, (group, activeUser), network, (pronouns, feedSorting) ->
            TimelineResult.LoadingSucceed(
                feedFilter = action.feedFilter,
                feedSorting = feedSorting,
                posts = posts,
                stickied = stickied,
                userMap = activeUser.toNullable()?.let { mapOf(it.eid to it) }.orEmpty(),
                refUserMap = emptyMap(),
                activity = null,
                group = group.toNullable(),
                featureToggles = featureToggles,
                activeNetwork = network,
                pronouns = pronouns,
            )
        }.flowOn(ioDispatcher)
    }

    private fun selectFeedSorting(action: TimelineAction.SelectFeedSorting): Flow<TimelineResult> = flow {
        selectFeedSortingUseCase.execute(action.feedSorting)
    }

    /** The add button's options for this timeline; a failure leaves it without options. */
    private fun loadComposeOptions(action: TimelineAction.LoadComposeOptions): Flow<TimelineResult> =
        networkEidFlow.take(1).flatMapLatest { networkEid ->
            val activeUserEid = userRepository.activeUserFlow.first().toNullable()?.eid.orEmpty()
            ComposeOptionsMapFlow(
                getComposeOptionsUseCase.executeCo(activeUserEid, networkEid, action.groupEid),
                // On the viewer's own timeline there is nobody to start a chat with.
                action.userEid == activeUserEid,
            ).catch { emitEmptyComposeOptions(it) }
        }

    /**
     * The composer addressed to the timeline: its user or group, fixed, else the network, where
     * the author may pick other recipients.
     */
    private fun openComposeScreen(action: TimelineAction.OpenComposeScreen): Flow<TimelineResult> =
        networkEidFlow.take(1).map { networkEid ->
            TimelineResult.Navigate(
                NavigateToCompose(
                    messageType = action.messageType,
                    recipientEid = action.userEid ?: action.groupEid ?: networkEid,
                    isSingleRecipient = action.userEid != null || action.groupEid != null,
                ),
            )
        }

    /** Shows the stored translation of a message; the list follows the state change. */
    private fun translate(action: TimelineAction.Translate): Flow<TimelineResult> = flow {
        messageTranslationRepository.updateState(action.messageEid, TranslationState.TRANSLATED)
    }

    private fun removeTranslation(action: TimelineAction.RemoveTranslation): Flow<TimelineResult> = flow {
        messageTranslationRepository.updateState(action.messageEid, TranslationState.ORIGINAL)
    }

    /**
     * A vote on a private poll is only retracted once confirmed: the first request asks for the
     * confirmation, the confirmed one removes the vote.
     */
    private fun retractVote(action: TimelineAction.RetractVote): Flow<TimelineResult> = flow<TimelineResult> {
        if (!action.isConfirmed) {
            emit(TimelineResult.ShowRetractVoteConfirmation(action.messageEid))
            return@flow
        }
        emit(TimelineResult.ShowRetractVoteConfirmation(null))
        unVotePollUseCase.execute(networkEidFlow.first(), action.messageEid)
    }.flowOn(ioDispatcher).catch { emit(TimelineResult.Error(it)) }

    /** Opens what a link in a post points to: a screen of the app, a file, else the browser. */
    private fun handleUrlClick(action: TimelineAction.HandleUrlClick): Flow<TimelineResult> =
        getNavigationFromUrlUseCase.execute(action.url)
            .map<NavigateTo?, TimelineResult> { TimelineResult.Navigate(it ?: NavigateToBrowser(action.url)) }
            .catch { emit(TimelineResult.Error(it)) }

    private suspend fun getGroup(networkEid: String, groupEid: String): GroupModel =
        getGroupUseCase.execute(networkEid, groupEid)

    private fun hasPermission(group: GroupModel): Boolean = group.isMember || !group.isRestricted
}
