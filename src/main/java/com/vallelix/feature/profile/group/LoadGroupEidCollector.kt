/*
 * Adapts a string collector so that it can collect any value type.
 */
package com.vallelix.feature.profile.group

import com.vallelix.module.data.model.domain.UserModel
import kotlinx.coroutines.flow.FlowCollector

class LoadGroupEidCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each value is cast to UserModel and only its eid is forwarded; any other type throws
        // ClassCastException.
        collector.emit((value as UserModel).eid)
    }
}
