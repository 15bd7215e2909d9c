/*
 * Emits the given throwable, wrapped in GroupProfileResult.Error, to the supplied collector, and
 * does nothing else.
 */
package com.vallelix.feature.profile.group

import kotlinx.coroutines.flow.FlowCollector

class SubscribeToDataErrorEmitter {
    suspend operator fun invoke(collector: FlowCollector<GroupProfileResult>, e: Throwable) {
        collector.emit(GroupProfileResult.Error(e))
    }
}
