package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.storage.IDBHandler
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Pins a message to the top of its timeline (until [execute]'s end date, if any) or unpins it; the
 * stored message (with its options) and the network's pinned posts then follow the server.
 */
class PinMessageUseCase(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler,
    private val loadMessageUseCase: LoadMessageUseCase,
    private val loadPinnedMessagesUseCase: LoadPinnedMessagesUseCase,
) {

    suspend fun execute(networkEid: String, messageEid: String, isPinned: Boolean, endDate: LocalDateTime?) {
        val end = endDate?.takeIf { isPinned }?.atZone(ZoneId.systemDefault())
        vallelixServiceCo.setMessagePinned(networkEid, messageEid, isPinned, end?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
        dbHandler.getMessage(messageEid)?.let { message ->
            dbHandler.addMessage(message.copy(isPinned = isPinned, pinEndDate = end?.toInstant()?.let(Date::from)))
        }
        loadMessageUseCase.execute(networkEid, messageEid)
        loadPinnedMessagesUseCase.execute(networkEid, networkEid)
    }
}
