package com.vallelix.module.data.model.domain

import com.vallelix.module.data.model.api.response.ApplicationResponse

/**
 * An app of the network as the app opens it: the [entry] that suits this device best and the name
 * the network gave the app ([localName]).
 */
data class ApplicationModel(
    val eid: String?,
    val entry: ApplicationResponse.Entry,
    val localName: String,
)
