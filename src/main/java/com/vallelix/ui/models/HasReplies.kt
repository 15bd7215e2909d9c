package com.vallelix.ui.models

/**
 * A message others can reply to, with the number of replies it has.
 */
interface HasReplies {
    val numReplies: Int
}
