/*
 * Turns a caught throwable into GroupProfileResult.Error and emits it to the given collector.
 */
package com.vallelix.feature.profile.group

import kotlinx.coroutines.flow.FlowCollector

class LoadGroupErrorEmitter {
    suspend operator fun invoke(collector: FlowCollector<GroupProfileResult>, e: Throwable) {
        collector.emit(GroupProfileResult.Error(e))
    }
}
