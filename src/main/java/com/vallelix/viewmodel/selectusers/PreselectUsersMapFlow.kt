/*
 * Turns an untyped flow into SelectUsersResult values: each collect wraps the downstream collector
 * and the interactor in a fresh PreselectUsersMapCollector.
 */
package com.vallelix.viewmodel.selectusers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreselectUsersMapFlow(
    private val flow: Flow<Any>,
    private val interactor: SelectUsersInteractor
) : Flow<SelectUsersResult> {

    override suspend fun collect(collector: FlowCollector<SelectUsersResult>) = flow.collect(
        PreselectUsersMapCollector(collector, interactor)
    )
}
