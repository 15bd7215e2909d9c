/*
 * Shows the feed's journeys banner whenever the active network reports at least one new journey
 * for the user. load starts a collection of the active network flow in viewModelScope and writes
 * each result into uiState, which the composable observes.
 */
package com.vallelix.feature.journeys

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.ui.state.banners.BannerUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The feed's journeys banner: shown while the active network has new journeys for the user.
 */
class JourneyBannerViewModel(
    private val networkRepositoryCo: NetworkRepositoryCo,
) : ViewModel() {

    private val uiState = MutableStateFlow(BannerUiState.JourneyUiState())
    private var job: Job? = null

    @Composable
    fun observeUiState(): State<BannerUiState.JourneyUiState> = uiState.collectAsState()

    /** Follows the active network's count of new journeys. */
    fun load() {
        // Cancels any earlier collection so that calling load again does not leave two collectors
        // writing to uiState.
        job?.cancel()
        // Each network value maps to a Boolean, for example numNewJourneys 3 gives true and 0
        // gives false. On an error the state falls back to the default JourneyUiState and the
        // collection ends until load is called again.
        job = networkRepositoryCo.activeNetworkFlow
            .map { it.endUserMetaData.numNewJourneys > 0 }
            .onEach { uiState.value = BannerUiState.JourneyUiState(hasJourneys = it) }
            .catch { uiState.value = BannerUiState.JourneyUiState() }
            .launchIn(viewModelScope)
    }
}
