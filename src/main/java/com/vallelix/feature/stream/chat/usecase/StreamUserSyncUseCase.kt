package com.vallelix.feature.stream.chat.usecase

import com.vallelix.api.webservice.StreamChatService
import com.vallelix.feature.stream.chat.utils.error.StreamError
import com.vallelix.module.data.model.api.request.StreamUserSyncRequest

/**
 * Asks the app's API to create or update the Stream users of the given profiles in network
 * [networkEid], so they can take part in chats.
 */
class StreamUserSyncUseCase(
    private val streamChatService: StreamChatService,
) {
    suspend fun execute(networkEid: String, profileEids: Set<String>) {
        if (profileEids.isEmpty()) return
        val response = streamChatService.syncUsers(networkEid, StreamUserSyncRequest(profileEids.toList()))
        if (!response.isSuccessful) {
            throw StreamError.UserSyncCheckError(
                "Stream user sync failed with HTTP ${response.code()}",
                userId = profileEids.joinToString(","),
            )
        }
    }
}
