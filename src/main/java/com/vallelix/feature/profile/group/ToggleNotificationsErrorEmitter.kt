/*
 * Reports a failure by emitting a GroupProfileResult.Error that holds the throwable to the
 * collector it is given.
 */
package com.vallelix.feature.profile.group

import kotlinx.coroutines.flow.FlowCollector

class ToggleNotificationsErrorEmitter {
    suspend operator fun invoke(collector: FlowCollector<GroupProfileResult>, e: Throwable) {
        collector.emit(GroupProfileResult.Error(e))
    }
}
