/*
 * Exposes a timeline's message-list flow and saves auto-translation data for each emitted list
 * before collectors receive it.
 */
package com.vallelix.usecase

import com.vallelix.module.data.model.domain.HasAutoTranslationModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.repository.TimelineRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class GetTimelineFlowUseCase(
    private val timelineRepository: TimelineRepository,
    private val saveMessageAutoTranslationUseCase: SaveMessageAutoTranslationUseCase
) {
    fun getTimelineFlow(
        eid: String,
        isUserTimeline: Boolean
    ): Flow<List<MessageModel>> =
        timelineRepository.getTimelineFlow(eid, isUserTimeline).onEach { messages ->
            saveMessageAutoTranslationUseCase.executeModels(messages.filterIsInstance<HasAutoTranslationModel>())
        }
}
