package com.vallelix.service

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.feature.settings.dnd.DndModel
import com.vallelix.module.data.model.api.response.DndResponse
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.storage.IDBHandler
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The signed-in user's do-not-disturb setting in the active network, loaded when the network
 * opens and changed through the API.
 */
class DndService(
    private val service: VallelixServiceCo,
    private val dbHandler: IDBHandler,
    private val sharedStorageUtils: SharedStorageUtils
) {

    private val dnd = MutableStateFlow<DndModel?>(null)

    /** The setting, null until it is loaded; again after each change. */
    val dndFlow: Flow<DndModel?> = dnd

    /** Loads the user's setting in [network]; nothing is loaded while no profile is stored. */
    suspend fun init(network: NetworkResponse) {
        val userEid = dbHandler.getActiveProfileUser()?.eid ?: return
        dnd.value = service.getDndStatus(network.eid, userEid).toModel(is24HourFormat = true)
    }

    /** Turns do-not-disturb on or off; [is24HourFormat] decides how its end time is written. */
    suspend fun setDndStatus(isEnabled: Boolean, is24HourFormat: Boolean) {
        val networkEid = sharedStorageUtils.getNetworkEid() ?: return
        val userEid = dbHandler.getActiveProfileUser()?.eid ?: return
        dnd.value = service.setDndStatus(networkEid, userEid, isEnabled).toModel(is24HourFormat)
    }

    private fun DndResponse.toModel(is24HourFormat: Boolean): DndModel = DndModel(
        dndEnabled = enabled,
        until = until?.takeIf { enabled }?.let { until ->
            val pattern = if (is24HourFormat) "HH:mm" else "h:mm a"
            Instant.parse(until).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
        }
    )
}
