/*
 * Filters upstream values: feature-toggle models with stream chat enabled pass through unchanged,
 * while disabled ones are dropped silently with nothing emitted.
 */
package com.vallelix.feature.main

import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import kotlinx.coroutines.flow.FlowCollector

class StreamChatEnabledFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val featureToggles = value as FeatureToggleModel
        if (featureToggles.isStreamChatEnabled) collector.emit(value)
    }
}
