/*
 * Passes only LoadBannerData actions from an untyped stream to a typed collector, dropping every
 * other value, null included.
 */
package com.vallelix.feature.translation.banner

import kotlinx.coroutines.flow.FlowCollector

class FilterLoadBannerCollector(
    private val collector: FlowCollector<AutoTranslationBannerAction.LoadBannerData>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is AutoTranslationBannerAction.LoadBannerData) {
            collector.emit(value)
        }
    }
}
