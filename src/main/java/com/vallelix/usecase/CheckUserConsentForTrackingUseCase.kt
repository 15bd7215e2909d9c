package com.vallelix.usecase

import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.storage.IDBHandler
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.util.FeatureToggle
import kotlinx.coroutines.flow.first

/**
 * Whether the active network tracks usage and, if so, whether the signed-in user still has to be
 * asked for consent (see [AcceptConsentForTrackingUseCase] for the answer).
 */
class CheckUserConsentForTrackingUseCase(
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo,
    private val dbHandler: IDBHandler,
) {
    suspend fun execute(): FeatureToggle<ConsentPrompt> {
        if (!featureToggleRepositoryCo.getCombinedTogglesFlow().first().trackingUsers) {
            return FeatureToggle.Disabled
        }
        // A user without a stored decision has not been asked yet.
        val behaviour = dbHandler.getActiveProfileUser()?.trackingBehaviour ?: UserResponse.TrackingBehaviour.UNDECIDED
        return FeatureToggle.Enabled(
            if (behaviour == UserResponse.TrackingBehaviour.UNDECIDED) ConsentPrompt.REQUIRED else ConsentPrompt.NOT_REQUIRED
        )
    }
}
