package com.vallelix.feature.alerts.usecase

import com.vallelix.module.data.model.api.response.alerts.AlertResponse
import com.vallelix.storage.repository.alert.AlertRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Loads a page of the signed-in user's alerts and tells the [Listener] on the main thread. */
class GetAlertsUseCase(
    private val alertRepository: AlertRepository,
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The page of at most [limit] alerts after [lastAlert] (the newest when null). The list given to
     * [Listener.onSuccess] is the caller's to change; `isLast` tells that no more pages follow.
     */
    fun getAlerts(networkEid: String, lastAlert: AlertResponse?, limit: Int, listener: Listener) {
        scope.launch {
            runCatching { alertRepository.getAlerts(networkEid, lastAlert, limit) }
                .onSuccess { alerts -> listener.onSuccess(ArrayList(alerts), alerts.size < limit) }
                .onFailure(listener::onFailure)
        }
    }

    interface Listener {
        fun onSuccess(alerts: MutableList<AlertResponse>, isLast: Boolean)

        fun onFailure(throwable: Throwable)
    }
}
