package com.vallelix.storage.repository.featuretoggle

import com.vallelix.storage.repository.network.NetworkRepositoryCo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The feature toggles in force: the active network's features combined with the local toggles.
 * A network without a features block gives the defaults of [FeatureToggleModel].
 */
class FeatureToggleRepositoryCo(
    private val networkRepositoryCo: NetworkRepositoryCo,
    private val localFeatureToggleRepositoryCo: LocalFeatureToggleRepositoryCo
) {

    @get:JvmName("combinedTogglesFlow")
    val combinedTogglesFlow: Flow<FeatureToggleModel>
        get() = combine(
            networkRepositoryCo.activeNetworkFlow.map { it.features },
            localFeatureToggleRepositoryCo.getToggleFlow()
        ) { features, local ->
            features?.let { FeatureToggleModel.getCombinedToggles(it, local) } ?: FeatureToggleModel()
        }.distinctUntilChanged()

    fun getCombinedTogglesFlow(): Flow<FeatureToggleModel> = combinedTogglesFlow

    fun getCombinedToggles(): Flow<FeatureToggleModel> = combinedTogglesFlow

    /** The toggles in force now, read from the stored active network. */
    fun getCombinedTogglesBlocking(): FeatureToggleModel =
        networkRepositoryCo.getActiveNetwork()?.features
            ?.let { FeatureToggleModel.getCombinedToggles(it, localFeatureToggleRepositoryCo.getValue()) }
            ?: FeatureToggleModel()
}
