package com.vallelix.usecase

/** Whether an announcement of new features is waiting for the user. */
enum class FeatureAnnouncementAvailability {
    AVAILABLE,
    NOT_AVAILABLE,
}
