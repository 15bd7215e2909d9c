package com.vallelix.util.ui.compose

/**
 * One edit of a text field, told the way a text watcher tells it: within [sequence] (the new
 * text), the [count] characters beginning at [start] have just replaced the old text there.
 */
data class TextFieldValueChanges(
    val sequence: CharSequence,
    val start: Int,
    val count: Int,
)
