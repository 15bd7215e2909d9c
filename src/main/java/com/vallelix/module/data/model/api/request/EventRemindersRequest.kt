package com.vallelix.module.data.model.api.request

import com.google.gson.annotations.SerializedName

/** The reminders the signed-in user wants for an event (minutes before its start); they replace those set before. */
data class EventRemindersRequest(
    @SerializedName("minutesBefore") val minutesBefore: List<Int>
)
