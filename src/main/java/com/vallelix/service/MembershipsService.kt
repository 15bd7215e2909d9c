package com.vallelix.service

import com.vallelix.api.webservice.GroupService
import com.vallelix.module.data.model.api.response.NetworkAggregateResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The groups the signed-in user belongs to in the active network. They come with the network when
 * it opens ([setGroups]) and are loaded again from the API when asked ([fetchGroups]).
 */
class MembershipsService(
    private val groupService: GroupService
) {

    private val memberships = MutableStateFlow<Memberships?>(null)

    /** Takes the groups of [networkProfileEid] in [networkEid] as the network aggregate listed them. */
    fun setGroups(
        networkEid: String,
        networkProfileEid: String,
        networkGroups: List<NetworkAggregateResponse.Group>
    ) {
        memberships.value = Memberships(networkEid, networkProfileEid, networkGroups)
    }

    /** Loads the groups of [userEid] in [networkEid] from the API and keeps them. */
    suspend fun fetchGroups(networkEid: String, userEid: String) {
        val groups = groupService.getUserGroups(networkEid, userEid).embedded?.groups.orEmpty()
        memberships.update { Memberships(networkEid, userEid, groups) }
    }

    /** Forgets the groups, e.g. when the user leaves the network. */
    fun resetGroups() {
        memberships.value = null
    }

    private data class Memberships(
        val networkEid: String,
        val userEid: String,
        val groups: List<NetworkAggregateResponse.Group>
    )
}
