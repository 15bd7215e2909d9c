/*
 * Turns a flow of chat-thread actions into a flow of results, covering two jobs: creating a
 * channel for a set of users, and resolving a tapped message link into a navigation target.
 * actionProcessor splits the incoming actions by type, and each branch restarts its work when a
 * newer action of that type arrives. Channel creation emits Loading first, then either the new
 * channel id or an error. On failure it may sync users missing on the backend and retry once. Link
 * handling maps the use case's result to a file preview or the browser, and falls back to the
 * browser on null or on errors.
 */
package com.vallelix.feature.stream.chat.ui.thread

import com.vallelix.feature.stream.chat.usecase.StreamCreateChannelWithMembersUseCase
import com.vallelix.feature.stream.chat.usecase.StreamHandleCreateChannelFailureUseCase
import com.vallelix.feature.stream.chat.utils.error.StreamErrorLogger
import com.vallelix.feature.stream.chat.utils.error.StreamErrorParser
import com.vallelix.ui.navigation.FileDownload
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.ui.navigation.NavigateToFilePreview
import com.vallelix.usecase.GetNavigationFromUrlAndDownloadFileUseCaseCo
import com.vallelix.viewmodel.rx.CoInteractor
import io.getstream.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

class ChatThreadInteractor(
    private val createChannelUseCase: StreamCreateChannelWithMembersUseCase,
    private val handleFailureUseCase: StreamHandleCreateChannelFailureUseCase,
    private val getNavigationFromUrlAndDownloadFileUseCase: GetNavigationFromUrlAndDownloadFileUseCaseCo,
    private val streamErrorLogger: StreamErrorLogger,
) : CoInteractor<ChatThreadAction, ChatThreadResult> {

    private fun createChat(action: ChatThreadAction.InitWithUsers): Flow<ChatThreadResult> {
        return flow {
            emit(ChatThreadResult.Loading)

            when (
                val result = createChannelUseCase.execute(
                    selectedUserEids = action.users,
                    isGroupChat = action.isGroupChat,
                )
            ) {
                is Result.Success -> {
                    val streamChannel = result.value
                    emit(ChatThreadResult.ChannelCreated(streamChannel.cid))
                }

                is Result.Failure -> {
                    // The lambda logs only Error results before emitting, so UserSyncStarted and
                    // ChannelCreated pass straight through to the collector.
                    handleCreateFailure(result.value, action) { errorResult ->
                        if (errorResult is ChatThreadResult.Error) {
                            streamErrorLogger.log(errorResult.throwable)
                        }
                        emit(errorResult)
                    }
                }
            }
        }.catch { throwable ->
            streamErrorLogger.log(throwable)
            // Exceptions thrown by either use case call end up here, so the collector gets an
            // Error result rather than a failed flow.
            emit(ChatThreadResult.Error(throwable))
        }
    }

    // Syncs users missing on the chat backend and retries channel creation once.
    private suspend fun handleCreateFailure(
        error: io.getstream.result.Error,
        action: ChatThreadAction.InitWithUsers,
        emit: suspend (ChatThreadResult) -> Unit,
    ) {
        // The error message decides whether a user sync could help. If not, the error is
        // classified and emitted with no sync or retry.
        if (!handleFailureUseCase.shouldAttemptUserSync(error.message)) {
            emit(ChatThreadResult.Error(StreamErrorParser.classifyUserSyncError(error)))
            return
        }

        val unsyncedUsers = handleFailureUseCase.extractUnsyncedUserIds(error.message)
        // An empty id list leaves nothing to sync, so this takes the same no-retry path as above.
        if (unsyncedUsers.isEmpty()) {
            emit(ChatThreadResult.Error(StreamErrorParser.classifyUserSyncError(error)))
            return
        }

        emit(ChatThreadResult.UserSyncStarted)
        handleFailureUseCase.syncUsers(unsyncedUsers)

        // Only one retry is made. A second failure is classified with classifyStreamError instead
        // of the user-sync classifier, and no further sync is attempted.
        when (val retryResult = handleFailureUseCase.retryCreateChannel(action.users, action.isGroupChat)) {
            is Result.Success -> {
                emit(ChatThreadResult.ChannelCreated(retryResult.value.cid))
            }

            is Result.Failure -> {
                emit(
                    ChatThreadResult.Error(
                        StreamErrorParser.classifyStreamError(retryResult.value),
                    ),
                )
            }
        }
    }

    private fun handleMessageLinkClick(action: ChatThreadAction.HandleMessageLinkClick): Flow<ChatThreadResult> {
        // mapLatest drops an in-progress mapping if the use case emits a newer navigation value.
        return getNavigationFromUrlAndDownloadFileUseCase.execute(action.url)
            .mapLatest { navigateTo ->
                when (navigateTo) {
                    is FileDownload -> {
                        handleFileDownload(navigateTo, action.url)
                    }

                    else -> {
                        // A null navigation falls back to opening the original link in the
                        // browser.
                        ChatThreadResult.Navigation(navigateTo ?: NavigateToBrowser(action.url))
                    }
                }
            }
            .catch {
                // Any upstream exception is swallowed, and the result becomes the browser fallback
                // for the tapped url.
                emit(ChatThreadResult.Navigation(NavigateToBrowser(action.url)))
            }
    }

    /**
     * Uses the file's own url for the preview when it exists. With a null fileUrl, the original
     * link opens in the browser instead.
     */
    private fun handleFileDownload(
        navigateTo: FileDownload,
        url: String,
    ): ChatThreadResult.Navigation =
        navigateTo.fileModel.fileUrl?.let { fileUrl ->
            ChatThreadResult.Navigation(
                NavigateToFilePreview(
                    url = fileUrl,
                    fileName = navigateTo.fileModel.filename,
                    mimeType = navigateTo.fileModel.mimeType,
                    networkEid = navigateTo.networkEid,
                ),
            )
        } ?: ChatThreadResult.Navigation(NavigateToBrowser(url))

    override fun actionProcessor(
        action: Flow<ChatThreadAction>,
    ): Flow<ChatThreadResult> {
        // Both branches run concurrently over the same action flow. A second InitWithUsers cancels
        // a creation still running, for example during user sync, while link clicks continue
        // unaffected.
        return merge(
            action.filterIsInstance<ChatThreadAction.InitWithUsers>()
                .transformLatest { action -> emitAll(createChat(action)) },
            action.filterIsInstance<ChatThreadAction.HandleMessageLinkClick>()
                .transformLatest { action -> emitAll(handleMessageLinkClick(action)) },
        )
    }
}
