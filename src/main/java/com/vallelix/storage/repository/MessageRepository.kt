package com.vallelix.storage.repository

import com.gojuno.koptional.Optional
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.MessageModel
import kotlinx.coroutines.flow.Flow

/**
 * The app's message repository as the screens and use cases name it; the implementation is
 * [com.vallelix.storage.repository.message.MessageRepository].
 */
interface MessageRepository {

    /** Stores [message], replacing an earlier copy. */
    fun addMessage(message: MessageResponse)

    /** The stored message [eid] (a comment too), or None while it is not stored; again after each change. */
    fun getMessageByEidFlow(eid: String): Flow<Optional<MessageModel>>
}
