package com.vallelix.feature.settings.dnd

/**
 * The user's do-not-disturb setting: whether it is on, and until when ([until], shown in the
 * user's time format; null when it stays on until turned off).
 */
data class DndModel(
    val dndEnabled: Boolean,
    val until: String? = null,
)
