package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.storage.IDBHandler

/** Turns the signed-in user's notifications about a message on or off, on the server and in the stored copy. */
class SubscribeMessageUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler
) {

    suspend fun execute(networkEid: String, messageEid: String, isSubscribed: Boolean) {
        vallelixServiceCo.setMessageSubscribed(networkEid, messageEid, isSubscribed)
        dbHandler.getMessage(messageEid)?.let { dbHandler.addMessage(it.copy(isSubscribed = isSubscribed)) }
    }
}
