package com.vallelix.storage.repository

import com.vallelix.module.data.model.api.response.MessageResponse

/**
 * The app's message repository as the screens and use cases name it; the implementation is
 * [com.vallelix.storage.repository.message.MessageRepository].
 */
interface MessageRepository {

    /** Stores [message], replacing an earlier copy. */
    fun addMessage(message: MessageResponse)
}
