package com.vallelix.module.data.model.api.request

import com.google.gson.annotations.SerializedName
import com.vallelix.module.data.model.api.response.ApiObjectResponse

/** Sets a group's cover to an uploaded file. */
data class UpdateGroupCoverRequest(
    @SerializedName("background") val background: ApiObjectResponse
)
