package com.vallelix.ui.models

/**
 * A model with its time of writing, ready for display, and whether it was edited since.
 */
interface HasTimestamp {
    val timeStampDisplay: String
    val isEdited: Boolean
}
