/*
 * Turns an InitMainTopBar action into the interactor's top-bar result flow and forwards that flow
 * to the given collector.
 */
package com.vallelix.feature.news.list

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ActionProcessorFlatMapLatest(
    private val interactor: NewsListScreenInteractor
) {
    suspend operator fun invoke(
        collector: FlowCollector<NewsListScreenResult>,
        action: NewsListScreenAction.InitMainTopBar
    ) {
        // The action's contents are ignored, and emitAll suspends until the interactor's flow
        // completes.
        collector.emitAll(interactor.initMainTopBar())
    }
}
