/*
 * Wraps a collector and forwards only UploadCoverImageAction values, dropping all others; the cast
 * is unchecked since value is already a T.
 */
package com.vallelix.feature.profile.user

import com.vallelix.feature.header.UploadCoverImageAction

import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class UploadCoverImageActionCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is UploadCoverImageAction) {
            collector.emit(value as T)
        }
    }
}
