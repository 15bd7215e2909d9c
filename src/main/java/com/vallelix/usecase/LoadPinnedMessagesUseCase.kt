package com.vallelix.usecase

import com.vallelix.api.webservice.TimelineService
import com.vallelix.storage.repository.PinnedMessagesRepository

/**
 * Fetches the messages pinned to a timeline and stores them, so that the pinned flows show them.
 */
class LoadPinnedMessagesUseCase(
    private val timelineService: TimelineService,
    private val pinnedMessagesRepository: PinnedMessagesRepository,
    private val saveMessageAutoTranslationUseCase: SaveMessageAutoTranslationUseCase
) {

    /** Loads the pinned messages of the timeline of [containerEid] (the network, a group or a user). */
    suspend fun execute(networkEid: String, containerEid: String) {
        val messages = timelineService.getPinnedMessages(networkEid, containerEid).embedded?.messages.orEmpty()
        saveMessageAutoTranslationUseCase.execute(messages)
        pinnedMessagesRepository.savePinnedMessages(containerEid, messages)
    }
}
