package com.vallelix.ui.models

/**
 * One answer field of the poll composer: [key] stays with the answer while others are added or
 * removed, [text] is what was typed (null or empty when nothing yet), and [isLastItem] marks the
 * trailing field that adds a new answer.
 */
data class InputAnswerUiModel(
    val key: Int,
    val text: String?,
    val isLastItem: Boolean,
)
