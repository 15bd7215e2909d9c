package com.vallelix.util

import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleModel

/** The API versions the local toggles ask for. */
internal fun extractApiVersions(model: LocalFeatureToggleModel): List<String> =
    model.apiVersions.filter { it.isNotBlank() }

/** Orders versions such as "2026.0.0" and "2026.10.1" by their numeric parts, left to right. */
internal fun apiVersionsComparator(): Comparator<String> = Comparator { first, second ->
    val a = first.split('.').map { it.toIntOrNull() ?: 0 }
    val b = second.split('.').map { it.toIntOrNull() ?: 0 }
    (0 until maxOf(a.size, b.size))
        .map { (a.getOrNull(it) ?: 0).compareTo(b.getOrNull(it) ?: 0) }
        .firstOrNull { it != 0 } ?: 0
}
