/*
 * Drives the group picker. load posts a Load action, and the interactor emits LoadingStarted, then
 * the user's groups or a failure. The reducer folds each result into GroupSelectionState. To get
 * the groups, the interactor reads the active network and the signed-in user, fetches that user's
 * groups from GroupService, and keeps only each group's eid and name.
 */
package com.vallelix.feature.groupselection

import com.vallelix.api.webservice.GroupService
import com.vallelix.storage.repository.UserRepository
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/** A group the user can pick. */
data class GroupSelectionItem(val eid: String, val name: String)

data class GroupSelectionState(
    val groups: List<GroupSelectionItem> = emptyList(),
    val isLoading: Boolean = false,
    val error: Throwable? = null,
)

sealed class GroupSelectionAction : Action {
    data class Load(val type: GroupSelectionCollectionType) : GroupSelectionAction()
}

sealed class GroupSelectionResult : Result {
    data object LoadingStarted : GroupSelectionResult()
    data class GroupsLoaded(val groups: List<GroupSelectionItem>) : GroupSelectionResult()
    data class LoadingFailed(val error: Throwable) : GroupSelectionResult()
}

/** Loads the groups the signed-in user is a member of (by name, as the server sorts them). */
@OptIn(ExperimentalCoroutinesApi::class)
class GroupSelectionInteractor(
    private val groupService: GroupService,
    private val userRepository: UserRepository,
    private val sharedStorageUtils: SharedStorageUtils,
) : CoInteractor<Action, Result> {

    /**
     * A new Load cancels a load still running, so only the newest request reaches the state.
     */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> =
        action.filterIsInstance<GroupSelectionAction.Load>().flatMapLatest { load() }

    /**
     * onStart runs before the body, so LoadingStarted comes first. catch sits after flowOn, so it
     * handles failures from the IO work and emits on the collector's side.
     */
    private fun load(): Flow<Result> = flow<Result> {
        // checkNotNull throws IllegalStateException with this message, and catch turns it into
        // LoadingFailed.
        val networkEid = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No active network" }
        // Only the first value of the active-user flow is taken, so a later change of user does
        // not reload.
        val userEid = checkNotNull(userRepository.getActiveUserFlow().first().toNullable()?.eid) { "No signed-in user" }
        // A response without embedded groups gives an empty list, and a group without a name gets
        // an empty name.
        val groups = groupService.getUserGroups(networkEid, userEid).embedded?.groups.orEmpty()
        emit(GroupSelectionResult.GroupsLoaded(groups.map { GroupSelectionItem(it.eid, it.name.orEmpty()) }))
    }
        .onStart { emit(GroupSelectionResult.LoadingStarted) }
        .flowOn(Dispatchers.IO)
        .catch { emit(GroupSelectionResult.LoadingFailed(it)) }
}

/** The group picker (GroupSelectionActivity). */
class GroupSelectionViewModel(
    interactor: GroupSelectionInteractor,
) : CoViewModel<Action, Result, GroupSelectionState>(interactor) {

    override fun getDefaultState(): GroupSelectionState = GroupSelectionState()

    override fun stateReducer(): (GroupSelectionState, Result) -> GroupSelectionState = { state, result ->
        when (result) {
            // Each new load clears an earlier error, so after a successful reload error is null
            // again.
            GroupSelectionResult.LoadingStarted -> state.copy(isLoading = true, error = null)
            is GroupSelectionResult.GroupsLoaded -> state.copy(groups = result.groups, isLoading = false)
            is GroupSelectionResult.LoadingFailed -> state.copy(isLoading = false, error = result.error)
            else -> state
        }
    }

    fun load(type: GroupSelectionCollectionType) {
        postAction(GroupSelectionAction.Load(type))
    }
}
