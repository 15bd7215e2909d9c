/*
 * Drives the group profile screen. Each kind of GroupProfileAction is handled in its own
 * transformLatest stream, and the options, cover image and avatar actions go to their delegates;
 * all of these are merged into one result flow. The network eid and the active user eid are read
 * as single-value flows. Each operation therefore uses the values present when it starts and does
 * not rerun when they change later. Every stream ends in a catch that hands the error to a helper
 * for that kind of action.
 */
package com.vallelix.feature.profile.group

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.feature.avatar.AvatarImageOptionsAction
import com.vallelix.feature.avatar.AvatarImageOptionsInteractorDelegate
import com.vallelix.feature.coverimage.CoverImageOptionsAction
import com.vallelix.feature.coverimage.CoverImageOptionsInteractorDelegate
import com.vallelix.feature.profile.composables.topbar.ProfileOptionType
import com.vallelix.feature.profile.options.ProfileOptionsAction
import com.vallelix.feature.profile.options.ProfileOptionsInteractorDelegate
import com.vallelix.module.data.model.domain.GroupType
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.usecase.ComposeOption
import com.vallelix.usecase.ConfigureGroupNotificationsUseCase
import com.vallelix.usecase.GetComposeOptionsUseCase
import com.vallelix.usecase.GetGroupTypesUseCase
import com.vallelix.usecase.JoinGroupUseCaseCo
import com.vallelix.usecase.LeaveGroupUseCaseCo
import com.vallelix.usecase.group.GetGroupUseCase
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.zip

/**
 * The group profile: loads and follows the group, joins and leaves it, switches its notifications,
 * and hands the options, cover image and avatar actions to their delegates.
 */
class GroupProfileInteractor internal constructor(
    private val userRepository: UserRepository,
    internal val groupRepository: GroupRepository,
    private val getGroupUseCase: GetGroupUseCase,
    private val getGroupTypesUseCase: GetGroupTypesUseCase,
    internal val getComposeOptionsUseCase: GetComposeOptionsUseCase,
    internal val joinGroupUseCaseCo: JoinGroupUseCaseCo,
    internal val leaveGroupUseCase: LeaveGroupUseCaseCo,
    private val configureGroupNotificationsUseCase: ConfigureGroupNotificationsUseCase,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val profileOptionsInteractorDelegate: ProfileOptionsInteractorDelegate,
    private val coverImageOptionsInteractorDelegate: CoverImageOptionsInteractorDelegate,
    private val avatarImageOptionsInteractorDelegate: AvatarImageOptionsInteractorDelegate,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<Action, Result> {

    /**
     * Each kind of action has its own stream: a new action cancels the unfinished one of its kind only.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<GroupProfileAction.SubscribeToData>().transformLatest { emitAll(subscribeToData(it)) },
        action.filterIsInstance<GroupProfileAction.LoadData>().transformLatest { emitAll(loadData(it)) },
        action.filterIsInstance<GroupProfileAction.JoinGroup>().transformLatest { with(ActionProcessorJoinGroup()) { invoke(it) } },
        action.filterIsInstance<GroupProfileAction.LeaveGroup>().transformLatest { emitAll(leaveGroup(it)) },
        action.filterIsInstance<GroupProfileAction.ToggleNotifications>()
            .transformLatest { with(ActionProcessorToggleNotifications()) { invoke(it) } },
        profileOptionsInteractorDelegate.actionProcessor(action.filterIsInstance<ProfileOptionsAction>()),
        coverImageOptionsInteractorDelegate.actionProcessor(action.filterIsInstance<CoverImageOptionsAction>()),
        avatarImageOptionsInteractorDelegate.actionProcessor(action.filterIsInstance<AvatarImageOptionsAction>()),
    )

    /** The stored group, again after each change, with the network's kinds of groups. */
    private fun subscribeToData(action: GroupProfileAction.SubscribeToData): Flow<GroupProfileResult> =
        getNetworkEidFlow().transformLatest { networkEid ->
            emitAll(
                groupRepository.getGroupFlow(action.groupEid).filterSome()
                    .map<_, GroupProfileResult> { GroupProfileResult.GroupLoaded(it, getGroupTypesUseCase.getGroupTypes(networkEid)) }
            )
        }
            .flowOn(ioDispatcher)
            .catch { SubscribeToDataErrorEmitter()(this, it) }

    /**
     * Fetches and stores the group (the stored copy then reaches [subscribeToData]) beside what the
     * signed-in user may post in it.
     */
    private fun loadData(action: GroupProfileAction.LoadData): Flow<GroupProfileResult> {
        // getNetworkEidFlow yields at most one eid, so this fetches the group once. While no
        // non-null network eid has arrived, it waits and the load stays pending.
        val groupFlow = getNetworkEidFlow().map { networkEid -> getGroupUseCase.execute(networkEid, action.groupEid) }
        // zip pairs the first user eid with the first network eid, giving exactly one pair. That
        // pair, with this interactor and the action, goes to LoadGroupFlatMapLatest, which emits
        // the options into this flow.
        val composeOptionsFlow: Flow<List<ComposeOption>> = getActiveUserEidFlow()
            .zip(getNetworkEidFlow()) { userEid, networkEid -> userEid to networkEid }
            .transformLatest { LoadGroupFlatMapLatest(this@GroupProfileInteractor, action).invoke(this, it) }
        // zip emits only after both the fetch and the options have produced a value; if either
        // completes without one, no loaded result is emitted. onStart sits before flowOn, so the
        // start emission also runs on the io dispatcher. catch sits after flowOn, so it covers the
        // start emission and both branches.
        return groupFlow.zip(composeOptionsFlow) { group, options -> LoadGroupResultMapper()(group to options) }
            .onStart { LoadGroupStartedEmitter(action)(this) }
            .flowOn(ioDispatcher)
            .catch { LoadGroupErrorEmitter()(this, it) }
    }

    /** The signed-in user joins the group (or asks to); the stored group then shows the membership. */
    internal fun joinGroup(action: GroupProfileAction.JoinGroup): Flow<GroupProfileResult> =
        getActiveUserEidFlow()
            .transformLatest { userEid -> with(JoinGroupFlatMapLatest(action)) { invoke(userEid) } }
            .map<_, GroupProfileResult> { GroupProfileResult.JoinGroupSuccessful(it.endUserMetadata?.isMembershipRequested == true) }
            .flowOn(ioDispatcher)
            .catch { with(JoinGroupErrorHandler()) { invoke(it) } }

    /** The signed-in user leaves the group (or withdraws their request). */
    private fun leaveGroup(action: GroupProfileAction.LeaveGroup): Flow<GroupProfileResult> =
        getActiveUserEidFlow()
            .transformLatest<String, GroupType?> { userEid -> with(LeaveGroupFlatMapLatest(action)) { invoke(userEid) } }
            .transformLatest { groupType -> with(LeaveGroupTypeFlow(action)) { invoke(groupType) } }
            .flowOn(ioDispatcher)
            .catch { with(LeaveGroupErrorHandler()) { invoke(it) } }

    /** Turns the signed-in user's notifications of the group on or off, then confirms it. */
    internal fun toggleNotifications(action: GroupProfileAction.ToggleNotifications): Flow<GroupProfileResult> =
        getNetworkEidFlow()
            .transformLatest { networkEid -> emitAll(configureGroupNotificationsUseCase.execute(networkEid, action.groupEid, action.isEnabled)) }
            .map<_, GroupProfileResult> {
                // Example: isEnabled = true confirms with TURN_ON_NOTIFICATIONS. One snackbar
                // follows for each value the use case emits, and none follows if it emits nothing.
                GroupProfileResult.ShowSnackbar(
                    if (action.isEnabled) ProfileOptionType.TURN_ON_NOTIFICATIONS else ProfileOptionType.TURN_OFF_NOTIFICATIONS
                )
            }
            .flowOn(ioDispatcher)
            .catch { ToggleNotificationsErrorEmitter()(this, it) }

    /**
     * Each call builds a new cold flow, so every action reads the active user at the moment it is
     * collected.
     */
    private fun getActiveUserEidFlow(): Flow<String> = flow {
        // filterSome skips the states without a user, and take(1) stops after the first present
        // one, so the flow completes after one value. That value is handed on through
        // LoadGroupEidCollector, which receives this flow's collector.
        userRepository.getActiveUserFlow().filterSome().take(1).collect(LoadGroupEidCollector(this))
    }

    /**
     * filterNotNull skips a missing value and take(1) completes after the first stored network
     * eid, so callers see exactly one value or keep waiting.
     */
    private fun getNetworkEidFlow(): Flow<String> =
        sharedPreferenceRepository.getStringFlow("network_eid").filterNotNull().take(1)
}
