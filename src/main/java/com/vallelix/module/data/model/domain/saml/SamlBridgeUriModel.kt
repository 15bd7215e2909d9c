package com.vallelix.module.data.model.domain.saml

import com.vallelix.module.data.model.api.response.SamlBridgeUrlResponse

/** The address that opens an app with the user signed in to it (SAML sign-in through the network). */
data class SamlBridgeUriModel(
    val uri: String,
) {
    companion object {
        fun toDomain(response: SamlBridgeUrlResponse): SamlBridgeUriModel = SamlBridgeUriModel(response.url)
    }
}
