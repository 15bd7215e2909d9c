package com.vallelix.feature.main

import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// For each toggle model, forwards the badge counts of the stream chat use case as results.
class MainInteractorSubscribeToStreamChatBadgeCountFlatMapLatest(
    private val interactor: MainInteractor,
) : suspend (FlowCollector<MainResult>, FeatureToggleModel) -> Unit {
    /**
     * The toggle model is never read; each call starts a new execute() flow and emits all its
     * counts as results.
     */
    override suspend fun invoke(collector: FlowCollector<MainResult>, model: FeatureToggleModel) {
        collector.emitAll(
            MainInteractorSubscribeToStreamChatBadgeCountMapFlow(interactor.streamChatBadgeCountUsecase.execute())
        )
    }
}
