package com.vallelix.service

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.UserStatusResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The presence of the network's users (online, idle, offline), as each user's app reports it to the
 * API (SubmitStatusUseCase).
 */
class PresenceService(
    private val service: VallelixServiceCo,
) {

    /** The presence of [userEid] in [networkEid] now, and again each time it changes (looked up every minute). */
    fun getUserPresenceFlow(networkEid: String, userEid: String): Flow<Status> = flow {
        while (true) {
            emit(service.getUserStatus(networkEid, userEid).toStatus())
            delay(POLL_INTERVAL_MS)
        }
    }.distinctUntilChanged()

    private fun UserStatusResponse.toStatus(): Status {
        val lastOnlineText = lastOnline?.let {
            OffsetDateTime.parse(it).atZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT))
        }.orEmpty()
        return when (status) {
            STATUS_ONLINE -> Status.Online
            STATUS_IDLE -> Status.Idle(lastOnlineText)
            else -> Status.Offline(lastOnlineText)
        }
    }

    private companion object {
        const val STATUS_ONLINE = "online"
        const val STATUS_IDLE = "idle"
        const val POLL_INTERVAL_MS = 60_000L
    }
}
