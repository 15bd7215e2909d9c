package com.vallelix.storage.repository.message

import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.ui.models.TranslationState

/**
 * Pairs a [TranslationModel] with its [TranslationState] and always wraps the
 * result in [Some], even when either value is null.
 */
internal suspend fun pageTranslationPair(model: TranslationModel?, state: TranslationState?): Optional<Pair<TranslationModel?, TranslationState?>> {
    // This never returns None, so a missing model or state still reaches downstream as null inside
    // the pair.
    return Some(model to state)
}
