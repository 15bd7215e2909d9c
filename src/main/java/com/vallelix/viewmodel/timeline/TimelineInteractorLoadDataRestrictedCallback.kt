package com.vallelix.viewmodel.timeline

import kotlinx.coroutines.flow.Flow

/**
 * What a user's timeline does once its restriction check passed while loading a page: load it.
 */
internal class TimelineInteractorLoadDataRestrictedCallback(
    private val interactor: TimelineInteractor,
    private val action: TimelineAction.LoadMore,
) : () -> Flow<TimelineResult> {
    override fun invoke(): Flow<TimelineResult> = interactor.loadTimeline(action)
}
