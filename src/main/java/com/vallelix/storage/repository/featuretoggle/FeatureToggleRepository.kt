package com.vallelix.storage.repository.featuretoggle

import com.vallelix.storage.repository.asRxObservable
import io.reactivex.rxjava3.core.Observable

/** The feature toggles in force for the Rx parts of the app, from [FeatureToggleRepositoryCo]. */
class FeatureToggleRepository(
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo
) {
    fun observeCombinedToggles(): Observable<FeatureToggleModel> =
        featureToggleRepositoryCo.combinedTogglesFlow.asRxObservable()
}
