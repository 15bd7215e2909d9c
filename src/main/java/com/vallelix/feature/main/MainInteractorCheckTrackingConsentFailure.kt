/*
 * Wraps a throwable in one CheckTrackingConsentFailed result and emits it to the collector.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<MainResult>.emitCheckTrackingConsentFailure(error: Throwable) {
    emit(MainResult.CheckTrackingConsentFailed(error))
}
