package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A kind of group in a network (e.g. "business_unit", "department") and the network's name for it. */
data class GroupTypeResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String? = null
)
