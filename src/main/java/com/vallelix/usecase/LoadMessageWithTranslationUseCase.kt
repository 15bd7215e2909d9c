/*
 * Builds one cold flow per call: the translation request runs first in the collector's coroutine,
 * then the message stream and the active-translation stream are merged so that a change to either
 * emits a new pair.
 */
package com.vallelix.usecase

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.vallelix.extensions.filterSome
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.usecase.translation.GetMessageActiveTranslationUseCase
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * A stored message shown translated: asks for its translation (a cached one that still matches the
 * content is reused), then follows the message together with its active translation.
 */
class LoadMessageWithTranslationUseCase(
    private val messageRepository: MessageRepository,
    private val translateMessageUseCase: TranslateMessageUseCase,
    private val getMessageActiveTranslationUseCase: GetMessageActiveTranslationUseCase,
    private val sharedStorageUtils: SharedStorageUtils,
) {

    fun execute(messageEid: String): Flow<Pair<MessageModel, Optional<TranslationModel>>> = flow {
        // Fails the flow with IllegalStateException before any request while no network is stored.
        val networkEid = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No active network" }
        // This call completes before anything is combined, so no pair is emitted until it returns,
        // and if it throws, the flow fails without emitting.
        translateMessageUseCase.execute(networkEid, messageEid)
        // combine waits for both streams to emit once, and toOptional turns a null translation
        // into None so it still yields a pair.
        emitAll(
            combine(
                messageRepository.getMessageByEidFlow(messageEid).filterSome(),
                getMessageActiveTranslationUseCase.execute(messageEid).map { it.toOptional() },
            ) { message, translation -> message to translation }
        )
    }
}
