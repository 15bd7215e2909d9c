package com.vallelix.ui.models

import kotlinx.datetime.Instant

/**
 * An announcement of the platform shown above the feed: a scheduled maintenance (at
 * [Maintenance.announcementDate]), a maintenance going on now, or an outage. [linkUrl] leads to
 * more about it.
 */
sealed class PlatformAnnouncementUiModel {
    abstract val uid: String
    abstract val linkUrl: String?

    data class Maintenance(
        override val uid: String,
        override val linkUrl: String?,
        val announcementDate: Instant,
        val isDismissible: Boolean = true,
    ) : PlatformAnnouncementUiModel()

    data class OngoingMaintenance(
        override val uid: String,
        override val linkUrl: String?,
    ) : PlatformAnnouncementUiModel()

    data class Outage(
        override val uid: String,
        override val linkUrl: String?,
    ) : PlatformAnnouncementUiModel()
}
