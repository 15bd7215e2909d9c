package com.vallelix.util.compositionlocal

import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * [AppConfig] read from the network's feature toggles and, for the low data mode, from the
 * user's stored preference.
 */
class AppConfigImpl(
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val featureToggleRepository: FeatureToggleRepositoryCo,
) : AppConfig() {

    override fun isProfileRedesignEnabled(): Flow<Boolean> =
        featureToggleRepository.combinedTogglesFlow.map { it.userProfileRedesign }.distinctUntilChanged()

    override fun isGroupProfileRedesignEnabled(): Flow<Boolean> =
        featureToggleRepository.combinedTogglesFlow.map { it.groupProfileRedesign }.distinctUntilChanged()

    override fun isStreamChatEnabled(): Flow<Boolean> =
        featureToggleRepository.combinedTogglesFlow.map { it.isStreamChatEnabled }.distinctUntilChanged()

    override fun isStreamChatChannelPinEnabled(): Flow<Boolean> =
        featureToggleRepository.combinedTogglesFlow.map { it.isStreamChatChannelPinEnabled }.distinctUntilChanged()

    override fun isLowDataModeEnabled(): Flow<Boolean> =
        sharedPreferenceRepository.getStringFlow(KEY_LOW_DATA_MODE).map { it.toBoolean() }

    companion object {
        /** The preference that holds "true" while the user has the low data mode on. */
        const val KEY_LOW_DATA_MODE = "low_data_mode"
    }
}
