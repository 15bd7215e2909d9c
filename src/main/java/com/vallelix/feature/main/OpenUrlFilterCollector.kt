/*
 * Wraps a collector so that only open-URL actions reach it.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector

internal class OpenUrlFilterCollector(
    private val collector: FlowCollector<MainAction>
) : FlowCollector<MainAction> {

    override suspend fun emit(value: MainAction) {
        // Every other action type is dropped without effect.
        if (value is MainAction.OpenUrl) collector.emit(value)
    }
}
