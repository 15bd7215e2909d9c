/*
 * Relays each result emitted by the interactor's consent-check flow into the caller's collector,
 * in order.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class CheckTrackingConsentHandler(
    private val interactor: MainInteractor
) {

    /**
     * Returns only after the source flow ends.
     */
    suspend operator fun invoke(
        sendAction: FlowCollector<MainResult>,
        action: MainAction.CheckTrackingConsent
    ) = sendAction.emitAll(interactor.checkTrackingConsent(action))
}
