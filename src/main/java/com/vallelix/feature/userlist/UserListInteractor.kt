/*
 * Splits the action stream by type and runs each kind through transformLatest. A newer LoadUsers
 * cancels the load still running, and a newer SubscribeToData replaces the earlier subscription.
 * Loading reads the current network id once and does its work on the IO dispatcher;
 * LoadUsersStartedFlow runs first and LoadUsersErrorFlow handles failures. Subscribing follows
 * both the network id and the active network, and pairs each users list with the one before it.
 */
package com.vallelix.feature.userlist

import com.vallelix.dagger.IoDispatcher
import com.vallelix.feature.settings.profile.selection.pronouns.PronounsRepository
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.usecase.BaseUsersUseCase
import com.vallelix.usecase.LoadUsersUseCase
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

/**
 * Loads the pages of a user list into the local store and follows what the store holds for it.
 */
class UserListInteractor(
    val loadUsersUseCase: LoadUsersUseCase,
    val userRepository: UserRepository,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val pronounsRepository: PronounsRepository,
    private val networkRepository: NetworkRepositoryCo,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<UserListAction, UserListResult> {

    /**
     * A new LoadUsers cancels the page still loading; SubscribeToData runs beside it.
     */
    override fun actionProcessor(action: Flow<UserListAction>): Flow<UserListResult> = merge(
        flow<UserListAction.LoadUsers> {
            // The cast lets ActionProcessorLoadUsersFilter, which takes a collector of any
            // UserListAction, emit into this LoadUsers flow.
            @Suppress("UNCHECKED_CAST")
            action.collect(ActionProcessorLoadUsersFilter(this as FlowCollector<UserListAction>))
        }.transformLatest { ActionProcessorFlatMapLatest1(this@UserListInteractor)(this, it) },
        flow<UserListAction.SubscribeToData> {
            @Suppress("UNCHECKED_CAST")
            action.collect(ActionProcessorSubscribeToDataFilter(this as FlowCollector<UserListAction>))
        }.transformLatest { ActionProcessorFlatMapLatest2(this@UserListInteractor)(this, it) },
    )

    /**
     * take(1) reads the network id once, so a network switch during the load does not restart it.
     * catch sits after flowOn, so error results are emitted in the collector's context.
     */
    fun loadUsers(action: UserListAction.LoadUsers): Flow<UserListResult> =
        networkEidFlow().take(1)
            .transformLatest { LoadUsersFlatMapLatest1(this@UserListInteractor, action)(this, it) }
            .transformLatest { LoadUsersFlatMapLatest2()(this, it) }
            .onStart { LoadUsersStartedFlow(action)(this) }
            .flowOn(ioDispatcher)
            .catch { LoadUsersErrorFlow()(this, it) }

    fun subscribeToData(action: UserListAction.SubscribeToData): Flow<UserListResult> {
        val usersFlow = networkEidFlow()
            .transformLatest { SubscribeToDataFlatMapLatest1(this@UserListInteractor, action)(this, it) }
        return flow {
            // The users the list held before each change, none before the first.
            var cachedUsers = emptyList<UserModel>()
            // combine emits again when either the users or the active network changes. cachedUsers
            // is swapped inside the transform, so each triple carries the list from the previous
            // emission: [A] then [A, B] gives ([A, B], network, [A]).
            val triples = combine(usersFlow, networkRepository.activeNetworkFlow) { users, network ->
                Triple(users, network, cachedUsers).also { cachedUsers = users }
            }
            triples.collect(SubscribeToDataMap(this))
        }
            .flowOn(ioDispatcher)
            .catch { SubscribeToDataErrorFlow()(this, it) }
    }

    /** The parameters that load the page of [type] starting at [offset] in the network [networkEid]. */
    fun toParams(type: UserListType, networkEid: String, offset: Int = 0): BaseUsersUseCase.Params = when (type) {
        is UserListType.GroupMembers -> BaseUsersUseCase.Params.GroupMembers(networkEid, type.groupEid, offset = offset)
        // The network list passes no search term. Both kinds start at the given offset, which is 0
        // unless set.
        UserListType.NetworkMembers -> BaseUsersUseCase.Params.Network(networkEid, search = null, offset = offset)
    }

    /**
     * Null ids are dropped and repeats ignored, so downstream restarts only when the stored
     * network id actually changes.
     */
    private fun networkEidFlow(): Flow<String> =
        sharedPreferenceRepository.getStringFlow("network_eid").filterNotNull().distinctUntilChanged()
}
