package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.HasEventModel
import com.vallelix.storage.IDBHandler

/** Answers an event invitation for the signed-in user, on the server and in the stored copy of the event. */
class ChangeEventStatusUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler
) {

    suspend fun execute(networkEid: String, eventEid: String, response: HasEventModel.EventResponse) {
        val value = response.name.lowercase()
        vallelixServiceCo.setEventResponse(networkEid, eventEid, value)
        dbHandler.getMessage(eventEid)?.let { event ->
            dbHandler.addMessage(event.copy(endUserMetadata = event.endUserMetadata.copy(eventResponse = value)))
        }
    }
}
