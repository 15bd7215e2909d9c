/*
 * Renames a chat on the server and then in the local repository, once the chat exists locally.
 * execute returns a cold flow that does nothing until collected and runs on the IO dispatcher.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.ChatService
import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.module.data.model.api.request.UpdateChatTitleRequest
import com.vallelix.storage.repository.ChatRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take

class UpdateChatTitleUseCase(
    private val chatApi: ChatService,
    val chatRepository: ChatRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) {

    /**
     * take(1) runs the rename only for the first present chat value, even if the repository keeps
     * emitting; the flow emits Unit.
     */
    fun execute(networkEid: String, chatEid: String, title: String) =
        chatRepository.getChatByEidFlow(chatEid).filterSome().take(1).flatMapLatest {
            flow {
                emit(executeTitleChange(networkEid, chatEid, title))
            }
        }.flowOn(dispatcher)

    private suspend fun executeTitleChange(
        networkEid: String,
        chatEid: String,
        title: String,
    ) {
        // The server call comes first, so if it throws, the local title stays unchanged.
        chatApi.updateTitle(networkEid, chatEid, UpdateChatTitleRequest(chatEid, title))
        chatRepository.updateTitle(chatEid, title)
    }
}
