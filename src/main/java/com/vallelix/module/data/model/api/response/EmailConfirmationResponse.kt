package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** The answer to an e-mail confirmation: whether the address is now confirmed. */
data class EmailConfirmationResponse(
    @SerializedName("confirmed") val confirmed: Boolean = false,
    @SerializedName("email") val email: String? = null
)
