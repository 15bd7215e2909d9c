/*
 * Maps each upstream value, cast to NavigateTo, into an external-navigation result and forwards it
 * to the wrapped collector.
 */
package com.vallelix.feature.main

import com.vallelix.ui.navigation.NavigateTo
import kotlinx.coroutines.flow.FlowCollector

class HandleAppLinkMapCollector<T>(
    private val collector: FlowCollector<MainResult>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val navigateTo = value as NavigateTo
        collector.emit(MainResult.OnExternalNavigation(navigateTo))
    }
}
