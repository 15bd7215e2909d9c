package com.vallelix.ui.models

/**
 * A message that may have been deleted; a deleted one shows [deletedText] instead of its body.
 */
interface Deletable {
    val isDeleted: Boolean
    val deletedText: String
}
