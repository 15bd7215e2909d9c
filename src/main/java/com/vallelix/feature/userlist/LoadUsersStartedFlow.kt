/*
 * Emits a single LoadingStarted result whose isRefresh flag copies the stored action's
 * isRefreshing value.
 */
package com.vallelix.feature.userlist

import kotlinx.coroutines.flow.FlowCollector

internal class LoadUsersStartedFlow internal constructor(private val action: UserListAction.LoadUsers) {
    suspend operator fun invoke(collector: FlowCollector<UserListResult>) {
        collector.emit(UserListResult.LoadingStarted(isRefresh = this.action.isRefreshing))
    }
}
