package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.util.SharedStorageUtils

/**
 * Tells the API whether the user is online in a network. Without a network eid in the status,
 * the stored (current) network is meant.
 */
class SubmitStatusUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val sharedStorageUtils: SharedStorageUtils,
) {
    sealed class UserStatus(val status: String) {
        abstract val networkEid: String?

        data class Online(override val networkEid: String? = null) : UserStatus(STATUS_ONLINE)

        data class Offline(override val networkEid: String? = null) : UserStatus(STATUS_OFFLINE)
    }

    suspend fun execute(userStatus: UserStatus) {
        // A missing stored network eid throws, as it does for the other calls of the main screen.
        val networkEid = userStatus.networkEid ?: sharedStorageUtils.getNetworkEid()!!
        vallelixServiceCo.submitStatus(networkEid, userStatus.status)
    }

    private companion object {
        const val STATUS_ONLINE = "online"
        const val STATUS_OFFLINE = "offline"
    }
}
