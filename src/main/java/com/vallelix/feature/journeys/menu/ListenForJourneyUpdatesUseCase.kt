package com.vallelix.feature.journeys.menu

import com.google.gson.Gson
import com.vallelix.module.data.model.api.websocket.JourneyPayload
import com.vallelix.service.emitter.EmitterSocket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull

/**
 * The changes of the user account's journeys that the API pushes on its web socket, as they come.
 * Messages of other kinds, or that can't be read, are skipped.
 */
class ListenForJourneyUpdatesUseCase(
    private val emitterSocket: EmitterSocket,
    private val gson: Gson,
) {

    fun getJourneyUpdateFlow(accountId: String): Flow<JourneyPayload> =
        emitterSocket.messages
            .mapNotNull { runCatching { gson.fromJson(it, JourneyPayload::class.java) }.getOrNull() }
            .filter { it.type == JourneyPayload.TYPE && it.accountId == accountId }
}
