/*
 * Wraps AlertRepository.markAlertRead in a fire-and-forget coroutine on a scope each instance
 * owns, so markAlertRead returns before the request ends and callers cannot await it.
 */
package com.vallelix.feature.alerts.usecase

import com.vallelix.storage.repository.alert.AlertRepository
import com.vallelix.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Marks one alert as read, in the background; a failure is only reported. */
class MarkAlertReadUseCase(
    private val alertRepository: AlertRepository,
    private val logger: Logger,
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun markAlertRead(networkEid: String, alertEid: String) {
        scope.launch {
            // runCatching also catches cancellation exceptions, and those reach the logger too.
            runCatching { alertRepository.markAlertRead(networkEid, alertEid) }
                .onFailure { logger.report("Failed to mark the alert $alertEid read", it) }
        }
    }
}
