/*
 * Fetches a Stream token for a network and maps the token and its expiration into
 * StreamTokenModel.
 */
package com.vallelix.feature.stream.chat.usecase

import com.vallelix.api.webservice.StreamChatService
import com.vallelix.module.data.model.domain.StreamTokenModel

class GetStreamTokenUseCase(
    private val streamChatService: StreamChatService
) {
    suspend fun execute(networkId: String): StreamTokenModel {
        // A response with null data throws InvalidTokenResponseDataException instead of returning
        // an empty model.
        val tokenData = streamChatService.getToken(networkId).data
            ?: throw InvalidTokenResponseDataException()

        return StreamTokenModel(tokenData.token, tokenData.expiration)
    }
}
