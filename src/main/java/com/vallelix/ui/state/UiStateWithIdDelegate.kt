package com.vallelix.ui.state

import java.util.concurrent.atomic.AtomicLong

/**
 * Gives each state object (copies included) a new id.
 */
class UiStateWithIdDelegate : UiStateWithId {
    override val stateId: Long = nextId.incrementAndGet()

    private companion object {
        val nextId = AtomicLong()
    }
}
