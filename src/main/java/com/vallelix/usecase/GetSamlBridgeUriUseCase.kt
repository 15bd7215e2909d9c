/*
 * Fetches the SAML bridge URL for a network and app from the service and maps the raw response
 * into the domain model.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.SamlService
import com.vallelix.module.data.model.domain.saml.SamlBridgeUriModel

class GetSamlBridgeUriUseCase(
    private val samlService: SamlService
) {
    suspend fun executeCo(networkEid: String, appEid: String): SamlBridgeUriModel =
        SamlBridgeUriModel.toDomain(samlService.getSamlBridgeUrl(networkEid, appEid))
}
