/*
 * Wraps whatever throwable it receives in an Error result and emits it, unfiltered.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector

internal class InitErrorFlow {
    suspend operator fun invoke(collector: FlowCollector<MainResult>, e: Throwable) {
        collector.emit(MainResult.Error(e))
    }
}
