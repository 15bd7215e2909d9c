/*
 * Wraps the per-page translation flow so that each collection runs it through a new
 * PageTranslationMapCollector, emitting one state and translation pair per upstream value. The
 * upstream flow starts only when this one is collected.
 */
package com.vallelix.usecase.translation.page

import com.gojuno.koptional.Optional
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.models.TranslationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [Flow] that maps an `Optional<Pair<TranslationModel, TranslationState>>` to a `Pair<TranslationState?, PageTranslation?>`.
 */
class PageTranslationMapFlow(
    private val flow: Flow<Optional<Pair<TranslationModel, TranslationState>>>
) : Flow<Pair<TranslationState?, PageTranslation?>> {
    override suspend fun collect(collector: FlowCollector<Pair<TranslationState?, PageTranslation?>>) {
        flow.collect(PageTranslationMapCollector(collector))
    }
}
