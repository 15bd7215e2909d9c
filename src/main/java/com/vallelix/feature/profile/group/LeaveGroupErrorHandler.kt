/*
 * Emits one GroupProfileResult.Error holding the received throwable to the result collector.
 */
package com.vallelix.feature.profile.group

import kotlinx.coroutines.flow.FlowCollector

context(GroupProfileInteractor)
internal class LeaveGroupErrorHandler {

    suspend fun FlowCollector<GroupProfileResult>.invoke(e: Throwable) {
        emit(GroupProfileResult.Error(e))
    }
}
