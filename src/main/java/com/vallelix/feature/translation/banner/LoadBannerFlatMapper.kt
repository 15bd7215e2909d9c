/*
 * Turns a LoadBannerData action into the interactor's load flow, re-emitting each value into the
 * given collector until that flow completes.
 */
package com.vallelix.feature.translation.banner

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LoadBannerFlatMapper(
    private val interactor: AutoTranslationBannerInteractor
) {

    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        action: AutoTranslationBannerAction.LoadBannerData
    ) = collector.emitAll(interactor.load())
}
