package com.vallelix.usecase.translation.page

/** The translated title and body of a page, each null when the translation has none. */
data class PageTranslation(
    val title: String?,
    val body: String?
)
