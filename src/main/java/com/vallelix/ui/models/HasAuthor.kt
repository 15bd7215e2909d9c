package com.vallelix.ui.models

/**
 * A model written by someone; [authorEid] is null when the author cannot be opened.
 */
interface HasAuthor {
    val authorEid: String?
    val authorName: String
}
