/*
 * Acknowledges a news item on the server, then reloads it as NEWS through LoadMessageUseCase so
 * the refreshed copy reflects the acknowledgement.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.MessageService
import com.vallelix.module.data.model.domain.MessageModel

/**
 * Mark unacknowledged NEWS as acknowledged and reload it
 */
class AcknowledgeNewsReadUseCase internal constructor(
    private val messageService: MessageService,
    private val loadMessageUseCase: LoadMessageUseCase
) {

    suspend fun execute(networkEid: String, newsEid: String) {
        messageService.markAcknowledged(networkEid, newsEid)
        loadMessageUseCase.executeCo(networkEid, newsEid, MessageModel.Type.NEWS)
    }
}
