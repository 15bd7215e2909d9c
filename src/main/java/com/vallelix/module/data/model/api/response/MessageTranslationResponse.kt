/*
 * Gson maps a translation answer into these types: the outer EID names the message or page, and
 * Translation holds its translated fields.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A message or page translated into the user's language. */
data class MessageTranslationResponse(
    @SerializedName("EID") val eid: String,
    @SerializedName("translation") val translation: Translation
) {
    /**
     * Any field may be missing; each translated answer carries its poll answer's EID, and mentions
     * reuse MessageResponse.Mention.
     */
    data class Translation(
        @SerializedName("title") val title: String? = null,
        @SerializedName("body") val body: String? = null,
        @SerializedName("answers") val answers: List<Answer>? = null,
        @SerializedName("mentions") val mentions: List<MessageResponse.Mention>? = null
    )

    /** A poll answer's translated text. */
    data class Answer(
        @SerializedName("EID") val eid: String,
        @SerializedName("answer") val answer: String
    )
}
