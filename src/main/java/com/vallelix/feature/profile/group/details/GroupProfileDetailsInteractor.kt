/*
 * For each LoadData action, the interactor waits for the first non-null "network_eid" stored in
 * shared preferences. It then merges two flows. The first follows the stored group and turns each
 * stored value into GroupLoaded, with the network's group types read again every time. The second
 * fetches the group from the API and emits nothing when it succeeds; it emits an Error only if the
 * fetch throws, and the stored-group flow goes on. A failure anywhere else ends the load with one
 * Error.
 */
package com.vallelix.feature.profile.group.details

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.usecase.GetGroupTypesUseCase
import com.vallelix.usecase.group.GetGroupUseCase
import com.vallelix.viewmodel.rx.CoInteractor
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
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

/**
 * A group's details: the stored group, again after each change, while it is loaded from the API and
 * stored once more.
 */
class GroupProfileDetailsInteractor(
    private val getGroupUseCase: GetGroupUseCase,
    private val groupRepository: GroupRepository,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val getGroupTypesUseCase: GetGroupTypesUseCase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : CoInteractor<GroupProfileDetailsAction, GroupProfileDetailsResult> {

    /**
     * transformLatest cancels the running load when a newer LoadData arrives, so only the latest
     * group is followed.
     */
    override fun actionProcessor(action: Flow<GroupProfileDetailsAction>): Flow<GroupProfileDetailsResult> =
        action.filterIsInstance<GroupProfileDetailsAction.LoadData>().transformLatest { emitAll(loadData(it)) }

    /**
     * take(1) means a later change of the network eid does not restart the load. flowOn moves this
     * whole upstream chain onto the IO dispatcher.
     */
    private fun loadData(action: GroupProfileDetailsAction.LoadData): Flow<GroupProfileDetailsResult> =
        sharedPreferenceRepository.getStringFlow("network_eid").filterNotNull().take(1)
            .transformLatest { networkEid ->
                emitAll(
                    merge(
                        groupRepository.getGroupFlow(action.groupEid).filterSome()
                            .map<_, GroupProfileDetailsResult> { GroupProfileDetailsResult.GroupLoaded(it, getGroupTypesUseCase.getGroupTypes(networkEid)) },
                        // The stored copy reaches the flow above.
                        flow<GroupProfileDetailsResult> { getGroupUseCase.execute(networkEid, action.groupEid) }
                            .catch { emit(GroupProfileDetailsResult.Error(it)) },
                    )
                )
            }
            .flowOn(ioDispatcher)
            .catch { emit(GroupProfileDetailsResult.Error(it)) }
}
