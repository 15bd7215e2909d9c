package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** A bare reference to an API object, e.g. an uploaded file set as a cover. */
data class ApiObjectResponse(
    @SerializedName("EID") override val eid: String,
    override val type: String
) : IApiObject
