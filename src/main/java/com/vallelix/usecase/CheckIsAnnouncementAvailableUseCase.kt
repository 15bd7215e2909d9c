package com.vallelix.usecase

import com.vallelix.storage.repository.FeatureAnnouncementRepository
import com.vallelix.util.FeatureToggle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Whether the newest announcement of new features is still to be seen by the user (the callers ask
 * only while the network has feature announcements switched on).
 */
class CheckIsAnnouncementAvailableUseCase(
    private val featureAnnouncementRepository: FeatureAnnouncementRepository,
) {

    fun execute(): Flow<FeatureToggle<FeatureAnnouncementAvailability>> =
        featureAnnouncementRepository.mostRecentAnnouncementFlow.map { eid ->
            FeatureToggle.Enabled(
                if (eid != null) FeatureAnnouncementAvailability.AVAILABLE else FeatureAnnouncementAvailability.NOT_AVAILABLE
            )
        }
}
