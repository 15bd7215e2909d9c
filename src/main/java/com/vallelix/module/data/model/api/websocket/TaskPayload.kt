package com.vallelix.module.data.model.api.websocket

import com.google.gson.annotations.SerializedName

/**
 * A message of the API's web socket about a task of the user account [accountId]: what happened
 * to the task [taskEid] ([event]).
 */
data class TaskPayload(
    @SerializedName("type") val type: String? = null,
    @SerializedName("event") val event: Event? = null,
    @SerializedName("accountId") val accountId: String? = null,
    @SerializedName("taskEid") val taskEid: String? = null,
) {
    enum class Event {
        @SerializedName("created") CREATED,
        @SerializedName("ongoing") ONGOING,
        @SerializedName("completed") COMPLETED,
        @SerializedName("deleted") DELETED,
    }

    companion object {
        const val TYPE = "task"
    }
}
