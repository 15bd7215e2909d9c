/*
 * Holds a network user as Gson reads it from JSON, each field bound to its key by @SerializedName.
 * [type] has no annotation, so it binds to a key named "type", and together with [eid] it fulfils
 * IApiObject. Every field but [eid] is nullable or has a default, so sparse user embeds still fit
 * this one shape. mapUserState in the domain mappers turns [deleted] and [userState] into the
 * app's account state.
 */
package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A user of a network as the API sends it (the fields the user embeds ask for). */
data class UserResponse(
    @SerializedName("EID") override val eid: String,
    override val type: String = "user",
    @SerializedName("fullName") val fullName: String? = null,
    @SerializedName("name") val name: Name? = null,
    @SerializedName("avatarThumbnailUrl") val avatarThumbnailUrl: String? = null,
    @SerializedName("headerBackgroundUrl") val headerBackgroundUrl: String? = null,
    @SerializedName("jobTitle") val jobTitle: String? = null,
    @SerializedName("external") val external: Boolean = false,
    @SerializedName("deleted") val deleted: Boolean = false,
    @SerializedName("userState") val userState: String? = null,
    @SerializedName("isBot") val isBot: Boolean = false,
    @SerializedName("dndEnabled") val dndEnabled: Boolean = false,
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("languages") val languages: List<String>? = null,
    @SerializedName("primaryEmail") val primaryEmail: String? = null,
    @SerializedName("telephoneNumbers") val telephoneNumbers: List<TelephoneNumber>? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("language") val languageCode: String? = null,
    @SerializedName("translationEnabled") val translationEnabled: Boolean? = null,
    @SerializedName("autoTranslation") val autoTranslation: Boolean? = null,
    @SerializedName("trackingBehaviour") val trackingBehaviour: TrackingBehaviour? = null,
    /** What the user wrote about themselves. */
    @SerializedName("bio") val bio: String? = null,
    /** The EID of the pronouns the user chose from the network's (PronounsResponse.Options). */
    @SerializedName("pronouns") val pronouns: String? = null
) : IApiObject {

    // First and last name kept apart from [fullName]; either part may be null.
    data class Name(
        @SerializedName("first") val first: String? = null,
        @SerializedName("last") val last: String? = null
    )

    // One phone entry; [type] is whatever string the API sends, not checked against any list here.
    data class TelephoneNumber(
        @SerializedName("type") val type: String? = null,
        @SerializedName("number") val number: String? = null
    )

    /** Whether the user agreed to usage tracking. */
    enum class TrackingBehaviour {
        /**
         * Gson maps a constant only from these exact lower-case strings, e.g. "accepted" to
         * ACCEPTED.
         */
        @SerializedName("undecided") UNDECIDED,
        @SerializedName("accepted") ACCEPTED,
        @SerializedName("declined") DECLINED
    }
}
