package com.vallelix.api

import com.vallelix.module.data.model.api.response.ApplicationResponse
import com.vallelix.module.data.model.domain.AppEntry

/** Choices made on the API's answers that several screens share. */
object ApiJsonResponseParsers {

    const val PLATFORM_ANDROID = "android"
    const val PLATFORM_WEB = "web"

    /**
     * The entry to open an app with on this device: its Android entry, else its web entry, else
     * the first one; with [preferWeb] the web entry comes first. Null for no entries.
     */
    @JvmStatic
    fun getBestAppEntry(entries: List<ApplicationResponse.Entry>, preferWeb: Boolean): ApplicationResponse.Entry? {
        val order = if (preferWeb) listOf(PLATFORM_WEB, PLATFORM_ANDROID) else listOf(PLATFORM_ANDROID, PLATFORM_WEB)
        return order.firstNotNullOfOrNull { platform -> entries.firstOrNull { it.platform.equals(platform, ignoreCase = true) } }
            ?: entries.firstOrNull()
    }

    /** How to open the app [appEid] by its [entry]. */
    @JvmStatic
    fun getAppEntry(entry: ApplicationResponse.Entry, appEid: String): AppEntry =
        AppEntry(appEid = appEid, platform = entry.platform, url = entry.url, packageName = entry.packageName)
}
