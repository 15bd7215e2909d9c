/*
 * Turns a stream of profile actions into profile results by splitting it by action type and
 * merging the outputs. A LoadData action drives two streams: a one-shot fetch of the user and
 * organizations, and a live presence subscription. SubscribeToData follows the stored user with
 * their organizations, network, pronouns and compose options, and emits a UserLoaded on every
 * change. Edit, report and block each yield a single result. Options, cover image and avatar
 * actions pass to their delegates. The network eid is read from shared storage, and
 * subscribeToData reads it from preferences.
 */
package com.vallelix.feature.profile.user

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.feature.avatar.AvatarImageOptionsAction
import com.vallelix.feature.avatar.AvatarImageOptionsInteractorDelegate
import com.vallelix.feature.coverimage.CoverImageOptionsAction
import com.vallelix.feature.coverimage.CoverImageOptionsInteractorDelegate
import com.vallelix.feature.header.UploadCoverImageAction
import com.vallelix.feature.header.UploadCoverImageInteractorDelegate
import com.vallelix.feature.profile.options.ProfileOptionsAction
import com.vallelix.feature.profile.options.ProfileOptionsInteractorDelegate
import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository
import com.vallelix.module.data.model.api.response.PronounsResponse
import com.vallelix.service.PresenceService
import com.vallelix.storage.repository.PresenceDndRepository
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.group.UserOrganizationsRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.usecase.GetComposeOptionsUseCase
import com.vallelix.usecase.GetUserUseCaseCo
import com.vallelix.usecase.ReportUserUseCase
import com.vallelix.usecase.group.GetUserOrganizationsUseCase
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

/**
 * The user profile: loads and follows the user with what the profile shows beside them (presence,
 * organizations, pronouns, compose options) and hands the cover image, avatar and options actions
 * to their delegates.
 */
internal class UserProfileInteractor(
    private val userRepository: UserRepository,
    private val networkRepository: NetworkRepositoryCo,
    private val pronounsRepository: PronounsRepository,
    private val getUserUseCase: GetUserUseCaseCo,
    private val sharedStorageUtils: SharedStorageUtils,
    private val logger: Logger,
    private val featureToggleRepository: FeatureToggleRepositoryCo,
    private val getComposeOptionsUseCase: GetComposeOptionsUseCase,
    private val presenceDndRepository: PresenceDndRepository,
    private val presenceService: PresenceService,
    private val getUserOrganizationsUseCase: GetUserOrganizationsUseCase,
    private val userOrganizationsRepository: UserOrganizationsRepository,
    private val uploadCoverImageInteractorDelegate: UploadCoverImageInteractorDelegate,
    private val profileOptionsInteractorDelegate: ProfileOptionsInteractorDelegate,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val reportUserUseCase: ReportUserUseCase,
    private val coverImageOptionsInteractorDelegate: CoverImageOptionsInteractorDelegate,
    private val avatarImageOptionsInteractorDelegate: AvatarImageOptionsInteractorDelegate,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<Action, Result> {

    /**
     * Each kind of action has its own stream: a new action cancels the unfinished one of its kind only.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterIsInstance<UserProfileAction.LoadData>().transformLatest { LoadDataFlatMapper(this@UserProfileInteractor)(this, it) },
        action.filterIsInstance<UserProfileAction.LoadData>().transformLatest { LoadUserPresenceFlatMapper(this@UserProfileInteractor)(this, it) },
        action.filterIsInstance<UserProfileAction.SubscribeToData>()
            .transformLatest { SubscribeToDataFlatMapper(this@UserProfileInteractor)(this, it) },
        flow<Action> { action.collect(OnBirthdayClickCollector(this)) }
            .transformLatest { emitAll(onBirthdayClick(it as UserProfileAction.OnBirthdayClick)) },
        action.filterIsInstance<UserProfileAction.OnEditProfileClick>()
            .transformLatest { OnEditProfileClickFlatMapper(this@UserProfileInteractor)(this, it) },
        action.filterIsInstance<UserProfileAction.OnReportUserClick>()
            .transformLatest { OnReportUserClickFlatMapper(this@UserProfileInteractor)(this, it) },
        action.filterIsInstance<UserProfileAction.OnBlockUserClick>()
            .transformLatest { OnBlockUserClickFlatMapper(this@UserProfileInteractor)(this, it) },
        profileOptionsInteractorDelegate.actionProcessor(
            flow<Action> { action.collect(ProfileOptionsActionCollector(this)) }.filterIsInstance<ProfileOptionsAction>()
        ),
        uploadCoverImageInteractorDelegate.actionProcessor(
            flow<Action> { action.collect(UploadCoverImageActionCollector(this)) }.filterIsInstance<UploadCoverImageAction>()
        ),
        coverImageOptionsInteractorDelegate.actionProcessor(action.filterIsInstance<CoverImageOptionsAction>()),
        avatarImageOptionsInteractorDelegate.actionProcessor(action.filterIsInstance<AvatarImageOptionsAction>()),
    )

    /** Fetches the user and their organizations; the stored copies then reach [subscribeToData]. */
    fun loadData(action: UserProfileAction.LoadData): Flow<UserProfilePartialState> = flow<UserProfilePartialState> {
        // The return values of these calls are not used. The catch below sits after flowOn, so a
        // failure from either call on the IO dispatcher becomes an Error result, and
        // LoadingFinished is then never emitted.
        getUserUseCase.getUser(networkEid, action.userEid)
        getUserOrganizationsUseCase.execute(networkEid, action.userEid)
        // Sent only after both calls have returned. The view model then clears both isLoading and
        // isRefreshing, whichever one LoadingStarted had set.
        emit(UserProfilePartialState.LoadingFinished)
    }
        .onStart { emit(UserProfilePartialState.LoadingStarted(action.isRefresh)) }
        .flowOn(ioDispatcher)
        .catch { emit(UserProfilePartialState.Error(it)) }

    /** The presence of the user, now and after each change; a failure only hides it. */
    fun loadUserPresence(action: UserProfileAction.LoadData): Flow<UserProfilePartialState> =
        presenceService.getUserPresenceFlow(networkEid, action.userEid)
            .map<com.vallelix.service.Status, UserProfilePartialState> { UserProfilePartialState.PresenceLoaded(it) }
            .flowOn(ioDispatcher)
            .catch { logger.report("Failed to load the presence of a user", it) }

    /**
     * The network eid is the first non-null stored value, taken once, and the active user's eid is
     * read once per network eid. isActiveUser therefore compares against that snapshot rather than
     * following later changes of the active user. Any failure in these flows ends the stream with
     * one Error.
     */
    fun subscribeToData(action: UserProfileAction.SubscribeToData): Flow<UserProfilePartialState> =
        getNetworkEidFlow().transformLatest { networkEid ->
            val activeUserEid = userRepository.getActiveUserFlow().filterSome().firstOrNull()?.eid
            // combine emits only after each of its five sources has emitted at least once, and
            // then again whenever any of them changes, pairing each new value with the latest of
            // the others. Compose options start as an empty list. If they arrive later, a first
            // UserLoaded goes out with no compose options and a second one follows with them.
            emitAll(
                combine(
                    userRepository.getUserByEidFlow(action.userEid).filterSome(),
                    userOrganizationsRepository.getGroupsFlow(action.userEid),
                    networkRepository.activeNetworkFlow,
                    pronounsFlow(),
                    getComposeOptionsUseCase.executeCo(action.userEid, networkEid, null).onStart { emit(emptyList()) },
                ) { user, organizations, network, pronouns, composeOptions ->
                    UserProfilePartialState.UserLoaded(
                        user = user,
                        isActiveUser = user.eid == activeUserEid,
                        organizations = organizations,
                        activeNetwork = network,
                        pronouns = pronouns,
                        composeOptions = composeOptions,
                    )
                }
            )
        }
            .flowOn(ioDispatcher)
            .catch<UserProfilePartialState> { emit(UserProfilePartialState.Error(it)) }

    /** The user whose birthday was tapped, with the toggles that decide how it opens. */
    private fun onBirthdayClick(action: UserProfileAction.OnBirthdayClick): Flow<UserProfilePartialState> =
        combine(
            featureToggleRepository.getCombinedTogglesFlow(),
            userRepository.getUserByEidFlow(action.userEid).filterSome(),
        ) { toggles, user -> UserProfilePartialState.OpenExternalCalendarForBirthdate(user, toggles) }
            .take(1)
            .flowOn(ioDispatcher)

    /**
     * Needs no I/O and emits EditProfile once. The view model's reducer leaves its state unchanged
     * for this result.
     */
    fun onEditProfileClick(action: UserProfileAction.OnEditProfileClick): Flow<UserProfilePartialState> =
        flowOf(UserProfilePartialState.EditProfile)

    /**
     * Reports the user on the IO dispatcher. UserReported is emitted only if reportUser returns; a
     * thrown error becomes Error instead.
     */
    fun onReportUserClick(action: UserProfileAction.OnReportUserClick): Flow<UserProfilePartialState> =
        flow<UserProfilePartialState> {
            reportUserUseCase.reportUser(networkEid, action.userEid)
            emit(UserProfilePartialState.UserReported)
        }.flowOn(ioDispatcher).catch { emit(UserProfilePartialState.Error(it)) }

    /**
     * Same shape as the report flow: UserBlocked is emitted only if blockUser returns, and a
     * thrown error becomes Error.
     */
    fun onBlockUserClick(action: UserProfileAction.OnBlockUserClick): Flow<UserProfilePartialState> =
        flow<UserProfilePartialState> {
            reportUserUseCase.blockUser(networkEid, action.userEid)
            emit(UserProfilePartialState.UserBlocked)
        }.flowOn(ioDispatcher).catch { emit(UserProfilePartialState.Error(it)) }

    /** The pronoun choices of the network, none until (or unless) they load. */
    private fun pronounsFlow(): Flow<List<PronounsResponse.Options>> =
        pronounsRepository.getPronounsListFlow(null)
            .onStart { emit(emptyList()) }
            .catch { emit(emptyList()) }

    /**
     * Null values are skipped, so subscribeToData waits until a "network_eid" value exists. It
     * then completes after the first one.
     */
    private fun getNetworkEidFlow(): Flow<String> =
        sharedPreferenceRepository.getStringFlow("network_eid").filterNotNull().take(1)

    /**
     * Read from shared storage on every access and not cached. In loadData and the report and
     * block flows it is read inside the flow body, so the read happens when collection starts.
     */
    private val networkEid: String get() = sharedStorageUtils.getNetworkEid()!!
}
