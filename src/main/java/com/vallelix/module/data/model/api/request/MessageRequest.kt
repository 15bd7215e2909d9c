package com.vallelix.module.data.model.api.request

import com.google.gson.annotations.SerializedName

/**
 * A message (update, news, event, poll or comment) to post, or the fields of one to change: only
 * the fields set are sent. A comment names its post (or, for a reply, the comment) as [parentEid].
 */
data class MessageRequest(
    @SerializedName("messageType") val messageType: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("parent") val parentEid: String? = null,
    @SerializedName("recipients") val recipients: List<Reference>? = null,
    @SerializedName("mentions") val mentions: List<Reference>? = null,
    @SerializedName("files") val files: List<Reference>? = null,
    @SerializedName("embedUrl") val embedUrl: String? = null,
    @SerializedName("answers") val answers: List<Answer>? = null,
    @SerializedName("isCommentable") val isCommentable: Boolean? = null,
    @SerializedName("isReactable") val isReactable: Boolean? = null,
    @SerializedName("headerBackground") val headerBackgroundEid: String? = null,
    @SerializedName("acknowledgeable") val isAcknowledgeable: Boolean? = null,
    @SerializedName("publishAt") val publishAt: String? = null,
    @SerializedName("startDate") val startDate: String? = null,
    @SerializedName("endDate") val endDate: String? = null,
    @SerializedName("allDay") val isAllDay: Boolean? = null,
    @SerializedName("location") val location: String? = null
) {
    /** Another object of the API, by its EID. */
    data class Reference(
        @SerializedName("EID") val eid: String
    )

    /** An answer of a poll. */
    data class Answer(
        @SerializedName("answer") val answer: String
    )
}
