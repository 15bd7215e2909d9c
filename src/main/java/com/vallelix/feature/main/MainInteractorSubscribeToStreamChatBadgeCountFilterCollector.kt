/*
 * Filters feature toggle models, passing on only those with stream chat enabled to the downstream
 * collector.
 */
package com.vallelix.feature.main

import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import kotlinx.coroutines.flow.FlowCollector

class MainInteractorSubscribeToStreamChatBadgeCountFilterCollector<T>(
    private val collector: FlowCollector<FeatureToggleModel>,
) : FlowCollector<FeatureToggleModel> {
    override suspend fun emit(model: FeatureToggleModel) {
        // Disabled models are dropped, emitting nothing.
        if (model.isStreamChatEnabled) {
            collector.emit(model)
        }
    }
}
