/*
 * Wraps a collector and forwards only values that are ProfileOptionsAction instances; every other
 * value is dropped without reaching it.
 */
package com.vallelix.feature.profile.user

import com.vallelix.feature.profile.options.ProfileOptionsAction

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class ProfileOptionsActionCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is ProfileOptionsAction) {
            collector.emit(value as T)
        }
    }
}
