package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A page of users: the total and the users embedded. */
data class UsersCollectionResponse(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("_embedded") val embedded: Embedded? = null
) {
    data class Embedded(
        @SerializedName("users") val users: List<UserResponse> = emptyList()
    )
}
