package com.vallelix.usecase

import com.vallelix.api.webservice.MessageService
import com.vallelix.module.data.model.domain.MessageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Tells the server that the signed-in user has read a message (the readers of a news item are
 * counted from it). Emits once the server has taken it.
 */
class MarkMessageReadUseCaseRx(
    private val messageService: MessageService,
) {

    fun executeCo(networkEid: String, messageEid: String, messageType: MessageModel.Type): Flow<MessageModel.Type> = flow {
        messageService.markRead(networkEid, messageEid)
        emit(messageType)
    }
}
