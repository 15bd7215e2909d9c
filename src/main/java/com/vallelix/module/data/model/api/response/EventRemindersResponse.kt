package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** The reminders the signed-in user set for an event: how many minutes before its start each comes. */
data class EventRemindersResponse(
    @SerializedName("minutesBefore") val minutesBefore: List<Int> = emptyList()
)
