package com.vallelix.module.data.model.api.response

import com.google.gson.annotations.SerializedName

/** The address that opens an app with the user signed in to it through the network's SAML sign-in. */
data class SamlBridgeUrlResponse(
    @SerializedName("url") val url: String
)
