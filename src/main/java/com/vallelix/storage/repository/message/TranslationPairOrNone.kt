/*
 * Yields Some only when both the model and the state are present, so callers never get a partial
 * pair.
 */
package com.vallelix.storage.repository.message

import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.models.TranslationState

/**
 * Converts a nullable [TranslationModel] and its [TranslationState] into an [Optional]
 */
internal suspend fun translationPairOrNone(model: TranslationModel?, state: TranslationState?): Optional<Pair<TranslationModel, TranslationState>> {
    // Both null checks let smart casts give the pair non-null types.
    return if (model != null && state != null) {
        Some(model to state)
    } else {
        // A model with a null state, or the reverse, gives None.
        None
    }
}
