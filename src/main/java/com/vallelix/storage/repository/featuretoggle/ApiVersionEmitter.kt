/*
 * Emits the repository's API version, computing it once under the repository's lock and reusing
 * the cached value until the repository clears it.
 */
package com.vallelix.storage.repository.featuretoggle

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String>.emitApiVersion(repository: LocalFeatureToggleRepositoryCo, model: LocalFeatureToggleModel) {
    val result = synchronized(repository) {
        repository.cachedApiVersion ?: run {
            val version = if (repository.environment.isDevelopmentBuild()) {
                // A model that yields no version falls back to the same default as release builds.
                repository.calculateApiVersion(model) ?: "2026.0.0"
            } else {
                "2026.0.0"
            }

            repository.cachedApiVersion = version
            version
        }
    }
    this@emitApiVersion.emit(result)
}
