/*
 * Wraps any throwable in GroupProfileResult.Error and emits it as one result.
 */
package com.vallelix.feature.profile.group

import kotlinx.coroutines.flow.FlowCollector

context(GroupProfileInteractor)
internal class JoinGroupErrorHandler {

    suspend fun FlowCollector<GroupProfileResult>.invoke(e: Throwable) {
        emit(GroupProfileResult.Error(e))
    }
}
