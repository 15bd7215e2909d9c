package com.vallelix.feature.activitycontrol.usecase

import com.vallelix.feature.activitycontrol.LockoutRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Follows whether the active network's activity control locks the user out, together with the
 * lockout push state; a new value on each change of either.
 */
class CheckIsUserLockedOutUseCase(
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo,
    private val lockoutRepository: LockoutRepository,
) {
    fun execute(): Flow<LockoutModel> =
        combine(
            featureToggleRepositoryCo.getCombinedTogglesFlow(),
            lockoutRepository.lockoutStateFlow,
        ) { toggles, lockoutState ->
            LockoutModel(pushState = lockoutState.pushState, isUserLockedOut = toggles.activityControl)
        }.distinctUntilChanged()
}
