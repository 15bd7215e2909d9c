package com.vallelix.usecase

import com.google.gson.Gson
import com.vallelix.module.data.model.api.websocket.TaskPayload
import com.vallelix.service.emitter.EmitterSocket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull

/**
 * The changes of the user account's tasks that the API pushes on its web socket, as they come.
 * Messages of other kinds, or that can't be read, are skipped.
 */
class ListenForTaskUpdatesUseCase(
    private val emitterSocket: EmitterSocket,
    private val gson: Gson,
) {

    /** Every change of a task of [accountId]. */
    fun getTaskUpdateFlow(accountId: String): Flow<TaskPayload> =
        emitterSocket.messages
            .mapNotNull { runCatching { gson.fromJson(it, TaskPayload::class.java) }.getOrNull() }
            .filter { it.type == TaskPayload.TYPE && it.accountId == accountId }

    /** The changes of [accountId]'s tasks that are [event]. */
    fun getTaskUpdateFlow(accountId: String, event: TaskPayload.Event): Flow<TaskPayload> =
        getTaskUpdateFlow(accountId).filter { it.event == event }
}
