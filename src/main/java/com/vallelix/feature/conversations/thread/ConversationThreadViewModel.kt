/*
 * Opens one conversation and keeps its thread in a single state flow. open reads the signed-in
 * user, fetches or creates the chat, stores it, shows its title and icon, follows the stored copy
 * and loads the first page. Messages are held newest first, so older pages are appended and a sent
 * message goes to the front. Failures pass through fail, which reports them, ends loading and
 * emits a string resource once.
 */
package com.vallelix.feature.conversations.thread

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.api.webservice.ChatService
import com.vallelix.module.data.model.api.request.CreateChatRequest
import com.vallelix.module.data.model.api.response.ChatMessageResponse
import com.vallelix.module.data.model.api.response.ChatResponse
import com.vallelix.storage.repository.ChatRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.usecase.UpdateChatTitleUseCase
import com.vallelix.util.Logger
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.vallelix.g4sforyou.R

/**
 * A conversation of the older chat: [open] finds it (by its eid, or the one with the given users)
 * and loads its newest messages, [loadOlderMessages] the page before the oldest one loaded, and
 * [sendMessage] posts a message as the signed-in user and [renameConversation] changes its title.
 */
class ConversationThreadViewModel @Inject constructor(
    private val chatService: ChatService,
    private val chatRepository: ChatRepository,
    private val networkRepository: NetworkRepositoryCo,
    private val userRepository: UserRepository,
    private val updateChatTitleUseCase: UpdateChatTitleUseCase,
    private val logger: Logger,
) : ViewModel() {

    private val state = MutableStateFlow(ConversationThreadState())
    val uiState: StateFlow<ConversationThreadState> = state.asStateFlow()

    /**
     * Buffered and read with receiveAsFlow, so each error reaches one collector once, even if none
     * is collecting when it is sent.
     */
    private val errors = Channel<Int>(Channel.BUFFERED)

    /** String resources of the failures to show once. */
    val errorMessages: Flow<Int> = errors.receiveAsFlow()

    /** The do-not-disturb participant of a one-to-one conversation, else null. */
    val dndUserName = MutableStateFlow<String?>(null)

    /**
     * Set before the launch, so a second open call returns at once even while the first is still
     * loading.
     */
    private var isOpened = false
    /**
     * Stays null until open reads it. While it is null, no message counts as own and the signed-in
     * user is not left out of the title.
     */
    private var userEid: String? = null

    val networkEid: String get() = networkRepository.getActiveNetwork()?.eid.orEmpty()

    fun open(chatEid: String?, userEids: List<String>) {
        if (isOpened) return
        isOpened = true
        state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            runCatching {
                userEid = userRepository.getActiveUserFlow().first().toNullable()?.eid
                // A known eid wins. userEids are used to find or create the conversation only when
                // chatEid is null.
                if (chatEid != null) chatService.getChat(networkEid, chatEid)
                else chatService.getOrCreateChat(networkEid, CreateChatRequest(userEids))
            }.onSuccess { chat ->
                chatRepository.updateChat(chat)
                showChat(chat)
                // chatEid must be in the state before loadMessages runs, because loadMessages
                // reads it from there and returns without it.
                state.update { it.copy(chatEid = chat.eid) }
                // Runs in its own coroutine for the view model's life, so the first page loads
                // without waiting for it.
                observeChat(chat.eid)
                loadMessages(beforeEid = null)
            }.onFailure { error -> fail(error, R.string.conversation_load_failed) }
        }
    }

    fun loadOlderMessages() {
        val current = state.value
        // Loads one page at a time, none after an empty page, and none before open has found the
        // chat.
        if (current.isLoading || !current.hasMore || current.chatEid == null) return
        state.update { it.copy(isLoading = true) }
        // Newest first, so the last message is the oldest loaded. With m9 to m5 shown, the request
        // asks for the messages before m5.
        viewModelScope.launch { loadMessages(beforeEid = current.messages.lastOrNull()?.eid) }
    }

    fun sendMessage(text: String) {
        val chatEid = state.value.chatEid ?: return
        if (text.isBlank() || state.value.isSending) return
        state.update { it.copy(isSending = true) }
        viewModelScope.launch {
            // The server's copy of the message goes to the front of the list, where the newest
            // messages belong.
            runCatching { chatService.sendMessage(networkEid, chatEid, text.trim()) }
                .onSuccess { message ->
                    state.update { it.copy(messages = listOf(message.toUiModel()) + it.messages, isSending = false) }
                }
                .onFailure { error ->
                    state.update { it.copy(isSending = false) }
                    fail(error, R.string.conversation_send_failed)
                }
        }
    }

    /** Gives the conversation the title [title]; the stored conversation, and so the toolbar, follow. */
    fun renameConversation(title: String) {
        val chatEid = state.value.chatEid ?: return
        if (title.isBlank()) return
        viewModelScope.launch {
            // The flow is collected only to run it and catch its failure. The new title reaches
            // the state through observeChat.
            updateChatTitleUseCase.execute(networkEid, chatEid, title.trim())
                .catch { error -> fail(error, R.string.conversation_rename_failed) }
                .collect {}
        }
    }

    private suspend fun loadMessages(beforeEid: String?) {
        val chatEid = state.value.chatEid ?: return
        runCatching { chatService.getMessages(networkEid, chatEid, beforeEid).embedded?.messages.orEmpty() }
            .onSuccess { page ->
                state.update { previous ->
                    val known = previous.messages.map { it.eid }.toSet()
                    // Page messages already held are dropped by eid and the rest are appended as
                    // older ones: [a, b] plus page [b, c] gives [a, b, c]. hasMore turns false
                    // only on an empty page.
                    previous.copy(
                        messages = previous.messages + page.filter { it.eid !in known }.map { it.toUiModel() },
                        isLoading = false,
                        hasMore = page.isNotEmpty(),
                    )
                }
            }
            .onFailure { error -> fail(error, R.string.conversation_load_failed) }
    }

    /** Follows the stored conversation, so that a new title shows at once. */
    private fun observeChat(chatEid: String) {
        viewModelScope.launch {
            chatRepository.getChatByEidFlow(chatEid).collect { stored -> stored.toNullable()?.let(::showChat) }
        }
    }

    /** A conversation without a title is named after its other participants. */
    private fun showChat(chat: ChatResponse) {
        // The signed-in user is left out. With users me, A and B and no title, the title becomes
        // "A, B". Participants without a name are skipped.
        val others = chat.embedded?.users.orEmpty().filter { it.eid != userEid }
        // Without its own icon, the conversation takes the avatar of its only other participant,
        // and none when there are two or more.
        state.update {
            it.copy(
                title = chat.title?.takeIf { title -> title.isNotBlank() } ?: others.mapNotNull { user -> user.fullName }.joinToString(", "),
                iconUrl = chat.iconUrl ?: others.singleOrNull()?.avatarThumbnailUrl,
            )
        }
        dndUserName.value = others.singleOrNull()?.takeIf { it.dndEnabled }?.fullName
    }

    private fun fail(error: Throwable, @StringRes message: Int) {
        logger.report(throwable = error)
        // Clearing isLoading lets loadOlderMessages try again after a failed page.
        state.update { it.copy(isLoading = false) }
        errors.trySend(message)
    }

    /**
     * isOwn needs a known author eid equal to the signed-in user's. A missing body or attachment
     * name becomes an empty string.
     */
    private fun ChatMessageResponse.toUiModel() = ConversationMessageUiModel(
        eid = eid,
        body = body.orEmpty(),
        created = created,
        authorEid = author?.eid,
        authorName = author?.name,
        authorAvatarUrl = author?.avatarUrl,
        isOwn = author?.eid != null && author.eid == userEid,
        attachments = attachments.orEmpty().map { NetworkAttachment(it.eid, it.name.orEmpty(), it.url, it.mimeType) },
    )
}
