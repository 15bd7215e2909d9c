package com.vallelix.storage.repository.alert

import com.vallelix.api.webservice.VallelixServiceKtx
import com.vallelix.module.data.model.api.response.alerts.AlertResponse

/** The signed-in user's alerts as the API holds them. */
class AlertRepository(
    private val service: VallelixServiceKtx,
    private val embedProvider: AlertListEmbedProvider,
) {

    /** The page of at most [limit] alerts that come after [lastAlert] (the newest when it is null). */
    suspend fun getAlerts(networkEid: String, lastAlert: AlertResponse?, limit: Int): List<AlertResponse> =
        service.getAlerts(networkEid, embedProvider.getEmbed(), lastAlert?.created, limit).embedded?.alerts.orEmpty()

    suspend fun markAlertsRead(networkEid: String) {
        service.markAlertsRead(networkEid)
    }

    suspend fun markAlertRead(networkEid: String, alertEid: String) {
        service.markAlertRead(networkEid, alertEid)
    }
}
