/*
 * Wraps each list of compose options in a TimelineResult.ComposeOptions and passes it downstream,
 * leaving out the private message option for the active profile.
 */
package com.vallelix.viewmodel.timeline

import com.vallelix.usecase.ComposeOption
import kotlinx.coroutines.flow.FlowCollector

internal class ComposeOptionsMapCollector(
    private val collector: FlowCollector<TimelineResult.ComposeOptions>,
    private val isActiveProfile: Boolean,
) : FlowCollector<List<ComposeOption>> {
    override suspend fun emit(value: List<ComposeOption>) {
        // The private message option is left out when isActiveProfile is set.
        val result = if (isActiveProfile) {
            value.filter { it !is ComposeOption.ComposePrivateMessage }
        } else value
        // Emits once for each upstream list, even when filtering leaves that list empty.
        collector.emit(TimelineResult.ComposeOptions(result))
    }
}
