package com.vallelix.feature.alerts.usecase

import com.vallelix.storage.repository.alert.AlertRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.util.DateTimeProvider
import com.vallelix.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Marks all of the signed-in user's alerts as read, then loads the network again so its count of
 * unread alerts (the badge) follows. Runs in the background; a failure is only reported.
 */
class MarkAlertsReadUseCase(
    private val alertRepository: AlertRepository,
    private val networkRepositoryCo: NetworkRepositoryCo,
    private val dateTimeProvider: DateTimeProvider,
    private val logger: Logger,
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun markAlertsRead(networkEid: String) {
        scope.launch {
            runCatching {
                alertRepository.markAlertsRead(networkEid)
                networkRepositoryCo.getNetworkAggregate(networkEid, dateTimeProvider.getDefaultZoneId().id)
            }.onFailure { logger.report("Failed to mark the alerts read", it) }
        }
    }
}
