package com.vallelix.ui.models

/**
 * A model with an estimated reading time, ready for display (null when not known).
 */
interface HasReadTime {
    val readTime: String?
}
