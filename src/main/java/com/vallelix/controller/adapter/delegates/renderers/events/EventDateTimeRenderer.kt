package com.vallelix.controller.adapter.delegates.renderers.events

/**
 * The date and time inputs of an event (its start and its end).
 */
class EventDateTimeRenderer {

    /** Which of an event's dates a picked date and time is for. */
    enum class EventDateTimeType {
        START_DATE,
        END_DATE,
    }
}
