package com.vallelix.ui.state

/**
 * A UI state that carries an id of its own, distinct for every state object built.
 */
interface UiStateWithId {
    val stateId: Long
}
