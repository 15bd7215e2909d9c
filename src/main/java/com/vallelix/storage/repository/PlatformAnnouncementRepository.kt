package com.vallelix.storage.repository

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.PlatformAnnouncementsResponse
import com.vallelix.ui.models.PlatformAnnouncementUiModel
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.Instant

/**
 * The platform's announcement shown above the feed: the newest one the server gives for the active
 * network, unless the user dismissed it (the dismissed one is kept in the preferences).
 */
class PlatformAnnouncementRepository(
    private val vallelixServiceCo: VallelixServiceCo,
    private val sharedStorageUtils: SharedStorageUtils,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
) {

    @Volatile
    private var shown: PlatformAnnouncementUiModel? = null

    /** The current announcement not dismissed yet, else null; again when one is dismissed. */
    val announcementFlow: Flow<PlatformAnnouncementUiModel?>
        get() = combine(
            // No banner when the announcements cannot be fetched.
            flow { emit(fetchNewest()) }.catch { emit(null) },
            sharedPreferenceRepository.getStringFlow(KEY_DISMISSED_ANNOUNCEMENT),
        ) { announcement, dismissedUid -> announcement?.takeIf { it.uid != dismissedUid } }
            .onEach { shown = it }

    /** Hides the announcement shown now from now on. */
    suspend fun dismissAnnouncement() {
        shown?.let { sharedPreferenceRepository.putString(KEY_DISMISSED_ANNOUNCEMENT, it.uid) }
    }

    private suspend fun fetchNewest(): PlatformAnnouncementUiModel? {
        val networkEid = sharedStorageUtils.getNetworkEid() ?: return null
        return vallelixServiceCo.getPlatformAnnouncements(networkEid).embedded?.announcements.orEmpty()
            .firstNotNullOfOrNull { it.toUiModel() }
    }

    /** Null for kinds the app does not know, and for a maintenance without a date. */
    private fun PlatformAnnouncementsResponse.Announcement.toUiModel(): PlatformAnnouncementUiModel? = when (kind) {
        "maintenance" -> date?.let {
            PlatformAnnouncementUiModel.Maintenance(eid, url, Instant.parse(it), isDismissible)
        }
        "ongoing_maintenance" -> PlatformAnnouncementUiModel.OngoingMaintenance(eid, url)
        "outage" -> PlatformAnnouncementUiModel.Outage(eid, url)
        else -> null
    }

    private companion object {
        const val KEY_DISMISSED_ANNOUNCEMENT = "dismissed_platform_announcement"
    }
}
