package com.vallelix.ui.models

/**
 * A message the user can have translated; [isTranslationActive] is true while it shows the
 * translation.
 */
interface Translatable {
    val eid: String
    val isTranslationActive: Boolean
}
