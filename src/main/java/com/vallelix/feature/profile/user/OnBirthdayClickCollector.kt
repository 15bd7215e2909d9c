/*
 * Wraps a collector and forwards only OnBirthdayClick actions, silently dropping every other
 * value.
 */
package com.vallelix.feature.profile.user

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class OnBirthdayClickCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is UserProfileAction.OnBirthdayClick) {
            // The cast is unchecked because value already has type T.
            collector.emit(value as T)
        }
    }
}
