package com.vallelix.module.data.model.api.request

import com.google.gson.annotations.SerializedName
import com.vallelix.module.data.model.api.response.ApiObjectResponse
import com.vallelix.module.data.model.api.response.UserResponse

/** The changes to a user's profile; null fields are left unchanged by the API. */
data class UserProfileRequest(
    @SerializedName("EID") val eid: String,
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: UserResponse.Name?,
    @SerializedName("birthday") val birthday: String?,
    @SerializedName("jobTitle") val jobTitle: String?,
    @SerializedName("primaryEmail") val primaryEmail: String?,
    @SerializedName("telephoneNumbers") val telephoneNumbers: List<UserResponse.TelephoneNumber>?,
    @SerializedName("languages") val languages: List<String>?,
    @SerializedName("address") val address: String?,
    @SerializedName("language") val languageCode: String?,
    @SerializedName("translationEnabled") val translationEnabled: Boolean?,
    @SerializedName("autoTranslation") val autoTranslation: Boolean?,
    @SerializedName("avatar") val avatar: ApiObjectResponse?,
    @SerializedName("background") val background: ApiObjectResponse?,
    @SerializedName("pronouns") val pronouns: String?,
    @SerializedName("bio") val bio: String?,
    @SerializedName("trackingBehaviour") val trackingBehaviour: UserResponse.TrackingBehaviour?
)
