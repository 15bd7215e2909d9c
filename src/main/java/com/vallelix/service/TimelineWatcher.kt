package com.vallelix.service

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.ReactableModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Reports what changes on a timeline while it is watched, by asking the API for the timeline's
 * newest messages at a fixed interval and comparing each answer with the one before.
 */
class TimelineWatcher(
    private val service: VallelixServiceCo,
    private val pollIntervalMillis: Long = DEFAULT_POLL_INTERVAL_MILLIS
) {

    /** What changed on a watched timeline. */
    sealed class Event {
        /** [message] is new on the timeline or was changed. */
        data class MessageChanged(val message: MessageResponse) : Event()

        /** The message [messageEid] was removed from the timeline. */
        data class MessageDeleted(val messageEid: String) : Event()

        /** The user's reaction [reactionType] on [messageEid] was given ([isSelected]) or taken back. */
        data class ReactionsChanged(
            val messageEid: String,
            val reactionType: ReactableModel.ReactionType,
            val isSelected: Boolean
        ) : Event()

        /** The pinned messages of the timeline changed. */
        data object PinsChanged : Event()
    }

    /**
     * The changes of the timeline of [containerEid] in [networkEid] until the collector stops.
     * The first answer is the starting point and reports only the pins; a failed request ends the flow
     * with its error.
     */
    fun watch(networkEid: String, containerEid: String): Flow<Event> = flow {
        var known: Map<String, MessageResponse>? = null
        while (true) {
            val messages = service.getTimeline(
                networkEid = networkEid,
                containerEid = containerEid,
                messageType = null,
                sort = SORT_NEWEST,
                before = null,
                limit = WATCHED_MESSAGES
            ).embedded?.messages.orEmpty()
            val current = messages.associateBy { it.eid }
            known?.let { previous ->
                messages.filter { previous[it.eid] != it }.forEach { emit(Event.MessageChanged(it)) }
                // Only a timeline shorter than the page shows for sure that a message is gone
                // rather than pushed out of the page.
                if (messages.size < WATCHED_MESSAGES) {
                    previous.keys.filterNot(current::containsKey).forEach { emit(Event.MessageDeleted(it)) }
                }
            }
            // The pins are read when watching starts; the timeline's answer does not show them.
            if (known == null) emit(Event.PinsChanged)
            known = current
            delay(pollIntervalMillis)
        }
    }

    companion object {
        const val DEFAULT_POLL_INTERVAL_MILLIS = 30_000L
        private const val WATCHED_MESSAGES = 20
        private const val SORT_NEWEST = "newest"
    }
}
