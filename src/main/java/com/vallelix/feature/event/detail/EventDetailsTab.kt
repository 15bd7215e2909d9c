package com.vallelix.feature.event.detail

/** The two tabs under an event's header on its details screen, in the order they are shown. */
enum class EventDetailsTab {
    DETAILS,
    COMMENTS,
}
