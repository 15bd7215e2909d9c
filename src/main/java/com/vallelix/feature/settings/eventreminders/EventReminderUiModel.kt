package com.vallelix.feature.settings.eventreminders

/** One reminder choice for an event: [minutesBefore] its start, shown as [text], [checked] when set. */
data class EventReminderUiModel(
    val text: String,
    val minutesBefore: Int,
    val checked: Boolean,
)
