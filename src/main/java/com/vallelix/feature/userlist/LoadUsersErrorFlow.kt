/*
 * Turns a caught Throwable into one UserListResult.Error and emits it to the collector.
 */
package com.vallelix.feature.userlist

import kotlinx.coroutines.flow.FlowCollector

internal class LoadUsersErrorFlow {
    suspend operator fun invoke(collector: FlowCollector<UserListResult>, error: Throwable) {
        collector.emit(UserListResult.Error(error = error))
    }
}
