package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** The pronouns a network offers its users to choose from. */
data class PronounsResponse(
    @SerializedName("options") val options: List<Options> = emptyList()
) {
    /** One choice, e.g. "she/her", with its [label] in the asked language. */
    data class Options(
        @SerializedName("EID") val eid: String,
        @SerializedName("label") val label: String
    )
}
