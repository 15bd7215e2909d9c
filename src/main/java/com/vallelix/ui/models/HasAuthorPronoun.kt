package com.vallelix.ui.models

/**
 * A model whose author's pronoun is shown beside the name.
 */
interface HasAuthorPronoun {
    val pronoun: String?
}
