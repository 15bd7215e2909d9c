/*
 * Forwards the model downstream only when its paired state is TRANSLATED. Any other state, or an
 * empty Optional, is emitted as null, so each upstream value yields exactly one downstream
 * emission.
 */
package com.vallelix.usecase.translation

import com.gojuno.koptional.Optional
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.models.TranslationState
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that maps `(model, state)` pairs to the model when [TranslationState.TRANSLATED],
 * otherwise null.
 */
class TranslatedModelCollector(
    private val collector: FlowCollector<TranslationModel?>
) : FlowCollector<Optional<Pair<TranslationModel, TranslationState>>> {
    override suspend fun emit(value: Optional<Pair<TranslationModel, TranslationState>>) {
        // The elvis branch runs only for an empty Optional, because emit returns Unit and never
        // null.
        value.toNullable()?.let { (model, state) ->
            collector.emit(
                when (state) {
                    TranslationState.TRANSLATED -> model
                    else -> null
                }
            )
        } ?: collector.emit(null)
    }
}
