/*
 * Uploads a file as a chat's icon and stores the updated chat, as a flow that runs on the injected
 * IO dispatcher. It waits for the chat to be present locally and starts the upload once. It then
 * watches the upload record until it carries a file eid, sends that eid to the chat service and
 * saves the returned chat.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.ChatService
import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.storage.repository.ChatRepository
import com.vallelix.usecase.uploader.StartUploadUseCaseCo
import com.vallelix.usecase.uploader.UploadRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

class UploadChatAvatarUseCase(
    private val uploadUseCase: StartUploadUseCaseCo,
    private val uploadRepository: UploadRepository,
    private val chatRepository: ChatRepository,
    private val chatApi: ChatService,
    @param:IoDispatcher private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Nothing starts until the flow is collected; if the chat never appears in the repository, the
     * flow never completes.
     */
    fun execute(networkEid: String, chatEid: String, fileUri: String) =
        chatRepository.getChatByEidFlow(chatEid)
            .filterSome()
            .take(1)
            .flatMapLatest {
                executeUpload(fileUri, networkEid, chatEid)
            }
            .flowOn(dispatcher)

    // Starts the icon upload, waits for it to complete and then applies the uploaded file to the chat.
    private fun executeUpload(fileUri: String, networkEid: String, chatEid: String) =
        flow {
            emit(uploadUseCase.execute(fileUri, networkEid, chatEid, "icon"))
        }
            .flatMapLatest { uploadId -> uploadRepository.getUploadFlow(uploadId) }
            .filterSome()
            .filter { upload -> upload.fileEid != null }
            .take(1)
            .map { upload ->
                val chat = chatApi.updateChatIcon(networkEid, chatEid, upload.fileEid)
                chatRepository.updateChat(chat)
            }
}
