package com.vallelix.composable.composer.coverimage

/**
 * The label over a composer's cover image (e.g. "Duplicated" on a copied news item): shown when
 * [isShown], with [text].
 */
data class CoverImageLabel(val isShown: Boolean, val text: String? = null) {

    fun isVisible(): Boolean = isShown

    companion object {
        val Duplicated = CoverImageLabel(isShown = true)
        val None = CoverImageLabel(isShown = false)
    }
}
