package com.vallelix.ui.fragments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.api.webservice.GroupService
import com.vallelix.module.data.model.api.response.NetworkAggregateResponse
import com.vallelix.storage.IDBHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val BASIC_GROUP_TYPES = "public,private,secret,restricted,public_group,private_group"

/** The lists of [GroupsListFragment]: the groups of the types [groupTypes] names (all when null). */
enum class GroupsListType(val groupTypes: String?) {
    MY_GROUPS(null),
    MY_BASIC_GROUPS(BASIC_GROUP_TYPES),
    NETWORK(BASIC_GROUP_TYPES),
    MY_ENTERPRISE_GROUPS("business_unit"),
    MY_ENTERPRISE_TEAMS("department,local_department"),
}

/** A list's [groups], null until they came, or the [error] that kept them. */
data class GroupsListState(
    val groups: List<NetworkAggregateResponse.Group>? = null,
    val error: Throwable? = null,
)

/**
 * Loads one list of groups for [GroupsListFragment]: the network's basic groups ([GroupsListType.NETWORK]) or those
 * of the signed-in user of the list's types.
 */
class GroupsListViewModel(
    private val groupService: GroupService,
    private val dbHandler: IDBHandler,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val uiState = MutableStateFlow(GroupsListState())
    val state: StateFlow<GroupsListState> = uiState
    private var isLoadStarted = false

    /** Loads the list once for this view model. */
    fun load(networkEid: String, type: GroupsListType) {
        if (isLoadStarted) return
        isLoadStarted = true
        viewModelScope.launch {
            uiState.value = try {
                GroupsListState(groups = withContext(ioDispatcher) { fetch(networkEid, type) })
            } catch (throwable: Exception) {
                GroupsListState(error = throwable)
            }
        }
    }

    private suspend fun fetch(networkEid: String, type: GroupsListType): List<NetworkAggregateResponse.Group> {
        val response = if (type == GroupsListType.NETWORK) {
            groupService.getNetworkGroups(networkEid, BASIC_GROUP_TYPES)
        } else {
            val userEid = checkNotNull(dbHandler.getActiveProfileUser()?.eid) { "No signed-in user" }
            groupService.getUserGroups(networkEid, userEid, type.groupTypes)
        }
        return response.embedded?.groups.orEmpty()
    }
}
