package com.vallelix.storage.repository.group

import com.vallelix.module.data.model.api.response.NetworkAggregateResponse.Group
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

/**
 * The organizations (business units, local departments and other groups) each user belongs to, as
 * last loaded; kept in memory.
 */
class UserOrganizationsRepository {

    val groupsByUserEid: MutableMap<String, List<Group>> = ConcurrentHashMap()

    private val updates = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(Unit) }

    fun setGroups(userEid: String, groups: List<Group>) {
        groupsByUserEid[userEid] = groups
        updates.tryEmit(Unit)
    }

    /** The groups of [userEid] now and after each change, an empty list while none are stored. */
    fun getGroupsFlow(userEid: String): Flow<List<Group>> = flow {
        updates.collect(GroupsFlowCollector(this, this@UserOrganizationsRepository, userEid))
    }
}
