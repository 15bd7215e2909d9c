package com.vallelix.module.data.model

import com.vallelix.module.data.model.api.response.ApplicationResponse
import java.util.Locale

/** Helpers on the API's models that Java and Kotlin callers share. */
object ModelExtensions {

    private const val FALLBACK_LANGUAGE = "en"

    /**
     * The entry's label in [localeTag] (e.g. "nl-NL"), else in its language ("nl"), else in
     * English, else any label; "" when it has none.
     */
    @JvmStatic
    fun findLabelWithFailSafe(entry: ApplicationResponse.Entry, localeTag: String): String {
        val labels = entry.labels.orEmpty()
        val language = Locale.forLanguageTag(localeTag).language
        return labels[localeTag] ?: labels[language] ?: labels[FALLBACK_LANGUAGE] ?: labels.values.firstOrNull().orEmpty()
    }
}
