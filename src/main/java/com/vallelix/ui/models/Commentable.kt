package com.vallelix.ui.models

/**
 * A message with comments; [numComments] is null when it has none.
 */
interface Commentable {
    val numComments: Int?
}
