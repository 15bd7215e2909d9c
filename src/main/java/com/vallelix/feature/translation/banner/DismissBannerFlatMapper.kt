/*
 * Turns a DismissBanner action into the interactor's dismiss flow, re-emitting each of its values
 * into the given collector until that flow completes.
 */
package com.vallelix.feature.translation.banner

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class DismissBannerFlatMapper(
    private val interactor: AutoTranslationBannerInteractor
) {

    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        action: AutoTranslationBannerAction.DismissBanner
    ) = collector.emitAll(interactor.dismiss())
}
