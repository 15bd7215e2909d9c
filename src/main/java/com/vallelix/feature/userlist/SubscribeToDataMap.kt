/*
 * Adapts a UserListResult collector to accept repository triples, repackaging each triple as a
 * UsersLoaded result and passing it straight downstream without filtering.
 */
package com.vallelix.feature.userlist

import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.domain.UserModel as User
import kotlinx.coroutines.flow.FlowCollector

// Maps each repository triple to a UsersLoaded result.
class SubscribeToDataMap(private val unsafeFlow: FlowCollector<UserListResult>) :
    FlowCollector<Triple<List<User>, NetworkResponse, List<User>>> {
    override suspend fun emit(value: Triple<List<User>, NetworkResponse, List<User>>) {
        // The destructuring relies on triple order: users first, then the network response, then
        // cached users.
        val (users, networkResponse, cachedUsers) = value
        unsafeFlow.emit(
            UserListResult.UsersLoaded(
                users = users,
                networkResponse = networkResponse,
                cachedUsers = cachedUsers,
            ),
        )
    }
}
