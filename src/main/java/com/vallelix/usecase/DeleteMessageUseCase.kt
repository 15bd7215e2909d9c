package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.storage.IDBHandler

/** Deletes a message or comment on the server and then from the local store. */
class DeleteMessageUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler
) {

    suspend fun execute(networkEid: String, messageEid: String) {
        vallelixServiceCo.deleteMessage(networkEid, messageEid)
        dbHandler.deleteMessage(messageEid)
    }
}
