package com.vallelix.storage.repository.featuretoggle

/**
 * Toggles kept on the device rather than sent by the network. Development builds may also list
 * API versions to ask the server for; the highest one is used.
 */
data class LocalFeatureToggleModel(
    val taskAssigneesFilter: Boolean = false,
    val knowledgeBaseAudience: Boolean = false,
    val updateCheck: Boolean = false,
    val testForceUpdate: Boolean = false,
    val apiVersions: List<String> = emptyList()
)
