package com.vallelix.ui.models

/**
 * A message the user can react to.
 */
interface Reactable {
    val eid: String
    val reactions: Reactions
}
