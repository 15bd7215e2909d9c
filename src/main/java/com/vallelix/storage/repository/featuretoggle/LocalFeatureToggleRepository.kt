package com.vallelix.storage.repository.featuretoggle

/** The injection point for the local toggles in the older (Java) parts; they live in [LocalFeatureToggleRepositoryCo]. */
class LocalFeatureToggleRepository(
    private val repositoryCo: LocalFeatureToggleRepositoryCo
) {
    fun getValue(): LocalFeatureToggleModel = repositoryCo.getValue()
}
