/*
 * Serves the conversation list as a state flow that combines the signed-in user with pages fetched
 * from ChatService for the active network. Every load sets the loading flags, fetches in
 * viewModelScope and saves each chat through ChatRepository. It then maps the chats to rows and
 * merges them into the current list without duplicate eids. A first-page load puts the new page on
 * top, while a paged load appends it. The web-socket subscription reloads the first page for each
 * message unless it is paused.
 */
package com.vallelix.feature.conversations.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.api.webservice.ChatService
import com.vallelix.module.data.model.api.response.ChatResponse
import com.vallelix.service.emitter.EmitterSocket
import com.vallelix.storage.repository.ChatRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.util.Logger
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The older chat's conversations of the active network: [loadConversations] loads the page after
 * a conversation (the first page for null), [loadNewConversations] and [refreshConversations]
 * load the first page again, and while subscribed a message on the app's web socket does so too.
 */
class ConversationsListViewModel @Inject constructor(
    private val chatService: ChatService,
    private val chatRepository: ChatRepository,
    private val networkRepository: NetworkRepositoryCo,
    private val userRepository: UserRepository,
    private val emitterSocket: EmitterSocket,
    private val logger: Logger,
) : ViewModel() {

    /**
     * The single source of the screen's state. Every change goes through update, so merges from
     * concurrent loads build on the latest value.
     */
    private val state = MutableStateFlow(ConversationsListState())
    private var emitterJob: Job? = null
    /**
     * While true, socket messages are ignored. resumeSubscriptionToEmitter sets it back to false.
     */
    private var isEmitterPaused = false

    init {
        viewModelScope.launch {
            // Also read by toConversationUiModel to leave the signed-in user out of titles and
            // icons.
            userRepository.getActiveUserFlow().collect { user -> state.update { it.copy(user = user.toNullable()) } }
        }
    }

    @Composable
    fun observeUiState(): State<ConversationsListState> = state.collectAsState()

    fun loadConversations(afterEid: String?) = load(afterEid, isRefresh = false)

    fun loadNewConversations() = load(null, isRefresh = false)

    fun refreshConversations() = load(null, isRefresh = true)

    fun subscribeToEmitter() {
        // A second subscribe while one is running does nothing, so each socket message causes at
        // most one reload.
        if (emitterJob != null) return
        emitterJob = viewModelScope.launch {
            emitterSocket.messages.collect { if (!isEmitterPaused) loadNewConversations() }
        }
    }

    fun resumeSubscriptionToEmitter() {
        isEmitterPaused = false
    }

    fun unsubscribeToEmitter() {
        // Setting the job to null lets a later subscribeToEmitter start a new collection.
        emitterJob?.cancel()
        emitterJob = null
    }

    private fun load(afterEid: String?, isRefresh: Boolean) {
        // Without an active network, nothing is loaded and the flags are left as they are.
        val networkEid = networkRepository.getActiveNetwork()?.eid ?: return
        // Flags are set before launching, so the list sees isLoading at once and does not ask for
        // the same page twice.
        state.update { it.copy(isLoading = true, isRefreshing = isRefresh) }
        viewModelScope.launch {
            // A response without an embedded list counts as an empty page.
            runCatching { chatService.getChats(networkEid, afterEid).embedded?.chats.orEmpty() }
                .onSuccess { chats ->
                    chats.forEach(chatRepository::updateChat)
                    val page = chats.map { it.toConversationUiModel() }
                    state.update { previous ->
                        val conversations = if (afterEid == null) {
                            // The fresh first page goes on top, followed by older rows not in it.
                            // For example, old rows A, B, C and page D, A give D, A, B, C.
                            page + previous.conversations.filter { old -> page.none { it.eid == old.eid } }
                        } else {
                            // A later page is appended without rows already shown. For example, A,
                            // B plus page B, C give A, B, C.
                            previous.conversations + page.filter { new -> previous.conversations.none { it.eid == new.eid } }
                        }
                        previous.copy(
                            conversations = conversations,
                            isLoading = false,
                            isRefreshing = false,
                            hasMore = if (afterEid == null && previous.conversations.isNotEmpty()) previous.hasMore else page.isNotEmpty(),
                        )
                    }
                }
                .onFailure { error ->
                    logger.report(throwable = error)
                    // The rows already shown stay after a failure; only the flags are cleared.
                    state.update { it.copy(isLoading = false, isRefreshing = false) }
                }
        }
    }

    /** A conversation without a title is named after its other participants. */
    private fun ChatResponse.toConversationUiModel(): ConversationUiModel {
        // Before the user is known, nobody is filtered out, so the signed-in user can appear in a
        // generated title.
        val others = embedded?.users.orEmpty().filter { it.eid != state.value.user?.eid }
        return ConversationUiModel(
            eid = eid,
            title = title?.takeIf { it.isNotBlank() } ?: others.mapNotNull { it.fullName }.joinToString(", "),
            iconUrl = iconUrl ?: others.singleOrNull()?.avatarThumbnailUrl,
            otherUserEid = others.singleOrNull()?.eid,
        )
    }
}
