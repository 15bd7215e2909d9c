/*
 * Passes only DismissBanner actions from an untyped stream to a typed collector, dropping every
 * other value, null included.
 */
package com.vallelix.feature.translation.banner

import kotlinx.coroutines.flow.FlowCollector

class FilterDismissBannerCollector(
    private val collector: FlowCollector<AutoTranslationBannerAction.DismissBanner>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is AutoTranslationBannerAction.DismissBanner) {
            collector.emit(value)
        }
    }
}
