/*
 * Converts each Optional translation pair into a state and PageTranslation pair, copying title and
 * body from the model. An empty Optional becomes a pair of nulls, so every upstream value yields
 * one emission.
 */
package com.vallelix.usecase.translation.page

import com.gojuno.koptional.Optional
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.models.TranslationState
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that maps an `Optional<Pair<TranslationModel, TranslationState>>` emission
 * to a `Pair<TranslationState?, PageTranslation?>`.
 */
class PageTranslationMapCollector(
    private val collector: FlowCollector<Pair<TranslationState?, PageTranslation?>>
) : FlowCollector<Optional<Pair<TranslationModel, TranslationState>>> {
    override suspend fun emit(value: Optional<Pair<TranslationModel, TranslationState>>) {
        // The elvis branch fires only for an empty Optional, since emit returns Unit.
        value.toNullable()?.let { (model, state) ->
            collector.emit(state to PageTranslation(model.title, model.body))
        } ?: collector.emit(null to null)
    }
}
