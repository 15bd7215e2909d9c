package com.vallelix.storage.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Tells observers that a part of the local database changed, so they read it again. Each flow
 * emits once when collected and then after each change of its part.
 */
class DBUpdateTrigger {

    private val versions = DBUpdateTriggerIndex.entries.associateWith { MutableStateFlow(0L) }

    fun getUpdateTriggerFlow(index: DBUpdateTriggerIndex): Flow<Unit> =
        versions.getValue(index).map { }

    /** Marks [index] as changed. */
    fun trigger(index: DBUpdateTriggerIndex) {
        versions.getValue(index).update { it + 1 }
    }
}
