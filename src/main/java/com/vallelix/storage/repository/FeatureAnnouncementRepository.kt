package com.vallelix.storage.repository

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

/**
 * The announcements of the app's new features: the newest one is offered until the user has seen
 * it (the seen one is kept in the preferences).
 */
class FeatureAnnouncementRepository(
    private val vallelixServiceCo: VallelixServiceCo,
    private val sharedStorageUtils: SharedStorageUtils,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
) {

    /** The EID of the newest announcement the user has not seen yet, else null; again once it is seen. */
    val mostRecentAnnouncementFlow: Flow<String?>
        get() = combine(
            flow { emit(fetchNewestEid()) },
            sharedPreferenceRepository.getStringFlow(KEY_SEEN_ANNOUNCEMENT),
        ) { newest, seen -> newest?.takeIf { it != seen } }

    /** Marks the newest announcement as seen, so it is no longer offered. */
    suspend fun nullifyMostRecentAnnouncement() {
        fetchNewestEid()?.let { sharedPreferenceRepository.putString(KEY_SEEN_ANNOUNCEMENT, it) }
    }

    private suspend fun fetchNewestEid(): String? {
        val networkEid = sharedStorageUtils.getNetworkEid() ?: return null
        return vallelixServiceCo.getNewestFeatureAnnouncement(networkEid).embedded?.announcements?.firstOrNull()?.eid
    }

    private companion object {
        const val KEY_SEEN_ANNOUNCEMENT = "seen_feature_announcement"
    }
}
