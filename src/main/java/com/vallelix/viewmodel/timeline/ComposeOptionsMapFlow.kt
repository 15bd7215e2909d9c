/*
 * Wraps a flow of compose option lists so that each collection reads upstream through a new
 * ComposeOptionsMapCollector holding the downstream collector and the isActiveProfile flag.
 */
package com.vallelix.viewmodel.timeline

import com.vallelix.usecase.ComposeOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ComposeOptionsMapFlow(
    private val upstream: Flow<List<ComposeOption>>,
    private val isActiveProfile: Boolean,
) : Flow<TimelineResult.ComposeOptions> {
    override suspend fun collect(collector: FlowCollector<TimelineResult.ComposeOptions>) {
        // Nothing runs until collect is called, and each call starts its own upstream collection.
        upstream.collect(ComposeOptionsMapCollector(collector, isActiveProfile))
    }
}
