package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.MessageModel

/**
 * A message the user can have translated; [isTranslationActive] is true while it shows the
 * translation.
 */
interface Translatable {
    val eid: String
    val type: MessageModel.Type
    val isTranslationActive: Boolean
}
