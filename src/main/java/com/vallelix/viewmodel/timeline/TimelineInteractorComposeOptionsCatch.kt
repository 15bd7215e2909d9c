package com.vallelix.viewmodel.timeline

import com.vallelix.util.Logger
import kotlinx.coroutines.flow.FlowCollector

// Logs the failure and falls back to an empty list of compose options.
internal suspend fun FlowCollector<TimelineResult.ComposeOptions>.emitEmptyComposeOptions(e: Throwable) {
    // e.message can be null; toString() then logs the text "null" rather than failing.
    Logger.debug("TimelineInteractor", e.message.toString())
    emit(TimelineResult.ComposeOptions(emptyList()))
}
