package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.storage.IDBHandler

/** Locks a message (no more reactions or comments) or opens it again, on the server and in the stored copy. */
class LockMessageUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler
) {

    suspend fun execute(networkEid: String, messageEid: String, isLocked: Boolean) {
        vallelixServiceCo.setMessageLocked(networkEid, messageEid, isLocked)
        dbHandler.getMessage(messageEid)?.let { dbHandler.addMessage(it.copy(isLocked = isLocked)) }
    }
}
