package com.vallelix.usecase

import com.vallelix.service.TimelineWatcher
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.message.MessageRepository
import com.vallelix.util.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Keeps the stored timeline of a container current while it is shown: each change the
 * [TimelineWatcher] reports for it is written to the database, whose flows then show it.
 */
class ListenForTimelineUpdatesUseCase(
    private val dbHandler: IDBHandler,
    private val timelineWatcher: TimelineWatcher,
    private val messageRepository: MessageRepository,
    private val deleteMessageUseCaseRx: DeleteMessageUseCaseRx,
    private val dispatcher: CoroutineDispatcher,
    private val logger: Logger,
    private val loadPinnedMessagesUseCase: LoadPinnedMessagesUseCase,
    private val messageReactionLocalUpdateUseCase: MessageReactionLocalUpdateUseCase,
) {
    /** Follows the group's or user's timeline (the network's when both are null); emits after each change stored. */
    fun execute(networkEid: String, groupEid: String?, userEid: String?): Flow<Unit> {
        val containerEid = groupEid ?: userEid ?: networkEid
        return timelineWatcher.watch(networkEid, containerEid)
            .map { event ->
                when (event) {
                    is TimelineWatcher.Event.MessageChanged -> messageRepository.addMessage(event.message)
                    is TimelineWatcher.Event.MessageDeleted -> dbHandler.deleteMessage(event.messageEid)
                    is TimelineWatcher.Event.ReactionsChanged ->
                        messageReactionLocalUpdateUseCase.execute(event.messageEid, event.reactionType, event.isSelected)
                    is TimelineWatcher.Event.PinsChanged -> loadPinnedMessagesUseCase.execute(networkEid, containerEid)
                }
            }
            .catch { logger.report("Timeline updates stopped", it) }
            .flowOn(dispatcher)
    }
}
