/*
 * Forwards every result from the interactor's tracking-consent acceptance flow to the given
 * collector, one by one.
 */
package com.vallelix.feature.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class AcceptTrackingConsentHandler(
    private val interactor: MainInteractor
) {

    /**
     * Suspends until that flow completes, so the caller resumes only after the last result.
     */
    suspend operator fun invoke(
        sendAction: FlowCollector<MainResult>,
        action: MainAction.AcceptTrackingConsent
    ) = sendAction.emitAll(interactor.acceptTrackingConsent(action))
}
