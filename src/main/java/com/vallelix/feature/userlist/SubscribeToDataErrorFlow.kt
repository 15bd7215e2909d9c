/*
 * Wraps a Throwable in one UserListResult.Error and emits it to the given collector.
 */
package com.vallelix.feature.userlist

import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeToDataErrorFlow {
    suspend operator fun invoke(collector: FlowCollector<UserListResult>, error: Throwable) {
        collector.emit(UserListResult.Error(error = error))
    }
}
