package com.vallelix.usecase.kvi

import com.vallelix.util.Logger
import java.util.Collections
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's analytics entry point. The outside analytics service is not part of this build, so the
 * wrapper records each event in process (and writes it to the log); [loggedEvents] holds them in
 * the order they were logged.
 */
@Singleton
class AnalyticsWrapper @Inject constructor() {

    /** One event as it was logged; [withUserProperties] is the flag [logEvent] was called with. */
    data class LoggedEvent(val event: Event, val withUserProperties: Boolean)

    private val events = Collections.synchronizedList(mutableListOf<LoggedEvent>())

    val loggedEvents: List<LoggedEvent>
        get() = synchronized(events) { events.toList() }

    /**
     * Logs [event]. [withUserProperties] says whether the user's properties go with it.
     */
    fun logEvent(event: Event, withUserProperties: Boolean = true) {
        events.add(LoggedEvent(event, withUserProperties))
        Logger.debug(TAG, "${event.name} ${event.params.orEmpty()}")
    }

    private companion object {
        const val TAG = "AnalyticsWrapper"
    }
}
