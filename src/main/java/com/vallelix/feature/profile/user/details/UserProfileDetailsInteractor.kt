/*
 * Turns the screen's actions into results for a user profile. Each Init starts two concurrent
 * flows. One awaits the user and organization use cases, wrapped in
 * LoadingStarted/LoadingFinished. The other combines the profile user, their groups, the active
 * network and the feature toggles into a UserLoaded that is re-emitted on any change.
 * OnBirthdayClick reads the first toggles and the first user once and emits a calendar result. All
 * work runs on the injected IO dispatcher.
 */
package com.vallelix.feature.profile.user.details

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.group.UserOrganizationsRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.usecase.GetGroupTypesUseCase
import com.vallelix.usecase.GetUserUseCaseCo
import com.vallelix.usecase.group.GetUserOrganizationsUseCase
import com.vallelix.util.SharedStorageUtils
import com.vallelix.util.combineLatestWithPair
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

class UserProfileDetailsInteractor(
    private val userRepository: UserRepository,
    private val getUserUseCase: GetUserUseCaseCo,
    private val sharedStorageUtils: SharedStorageUtils,
    private val getUserOrganizationsUseCase: GetUserOrganizationsUseCase,
    private val userOrganizationsRepository: UserOrganizationsRepository,
    private val getGroupTypesUseCase: GetGroupTypesUseCase,
    private val featureToggleRepository: FeatureToggleRepositoryCo,
    private val networkRepository: NetworkRepositoryCo,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : CoInteractor<Action, Result> {

    /**
     * Init feeds two separate branches, so loading and subscribing run in parallel.
     * transformLatest cancels a branch's running flow when a newer action of the same type
     * arrives, so a repeated Init restarts both branches.
     */
    override fun actionProcessor(
        action: Flow<Action>
    ): Flow<Result> = merge(
        action.filterIsInstance<UserProfileDetailsAction.Init>().transformLatest { emitAll(loadData(it)) },
        action.filterIsInstance<UserProfileDetailsAction.Init>().transformLatest { emitAll(subscribeToData(it)) },
        action.filterIsInstance<UserProfileDetailsAction.OnBirthdayClick>().transformLatest { emitAll(onBirthdayClick(it)) }
    )

    private fun loadData(action: UserProfileDetailsAction.Init): Flow<UserProfileDetailsResult> {
        // onStart emits LoadingStarted before the body runs. catch converts an exception from
        // either call into Error and ends the flow, so LoadingFinished appears only when both
        // calls return.
        return flow<UserProfileDetailsResult> {
            // Results are not used; both calls are awaited before loading finishes.
            getUserUseCase.getUser(networkEid, action.userEid)
            getUserOrganizationsUseCase.execute(networkEid, action.userEid)

            emit(UserProfileDetailsResult.LoadingFinished)
        }
            .onStart { emit(UserProfileDetailsResult.LoadingStarted) }
            .catch { emit(UserProfileDetailsResult.Error(it)) }
            .flowOn(ioDispatcher)
    }

    private fun subscribeToData(action: UserProfileDetailsAction.Init): Flow<UserProfileDetailsResult> {
        return combine(
            getUserForProfileFlow(action.userEid),
            userOrganizationsRepository.getGroupsFlow(action.userEid),
            networkRepository.getActiveNetworkFlow(),
            featureToggleRepository.getCombinedTogglesFlow(),
        ) { user, groups, network, toggles ->
            val groupTypes = getGroupTypesUseCase.getGroupTypes(networkEid)!!

            UserProfileDetailsResult.UserLoaded(
                user = user,
                groups = groups,
                groupTypes = groupTypes,
                activeNetwork = network,
                toggles = toggles,
            )
        }
            .catch<UserProfileDetailsResult> { emit(UserProfileDetailsResult.Error(it)) }
            .flowOn(ioDispatcher)
    }

    private fun getUserForProfileFlow(userEid: String): Flow<UserModel> = flow {
        // Ownership is decided once per subscription. If the active-user flow completes without a
        // value, firstOrNull yields null, so the comparison is false and the profile is read by
        // eid instead.
        val activeUser = userRepository.getActiveUserFlow().filterSome().firstOrNull()
        emit(activeUser?.eid == userEid)
    }.transformLatest { isActiveUserProfile ->
        emitAll(
            if (isActiveUserProfile) {
                userRepository.getActiveUserFlow().filterSome()
            } else {
                userRepository.getUserByEidFlow(userEid).filterSome()
            }
        )
    }

    /**
     * take(1) on each source means only their first values are used for a click.
     */
    private fun onBirthdayClick(action: UserProfileDetailsAction.OnBirthdayClick): Flow<UserProfileDetailsResult> {
        return combineLatestWithPair(
            featureToggleRepository.getCombinedTogglesFlow().take(1),
            getUserForProfileFlow(action.userEid).take(1)
        ).map { (toggles, user) ->
            UserProfileDetailsResult.OpenExternalCalendarForBirthdate(user, toggles)
        }.flowOn(ioDispatcher)
    }

    /**
     * This is read from shared storage on every access, not cached. The !! throws when no network
     * eid is stored.
     */
    private val networkEid: String get() = sharedStorageUtils.getNetworkEid()!!
}
