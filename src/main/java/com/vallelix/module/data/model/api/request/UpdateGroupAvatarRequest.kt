package com.vallelix.module.data.model.api.request

import com.google.gson.annotations.SerializedName
import com.vallelix.module.data.model.api.response.ApiObjectResponse

/** Sets a group's avatar to an uploaded file. */
data class UpdateGroupAvatarRequest(
    @SerializedName("avatar") val avatar: ApiObjectResponse
)
