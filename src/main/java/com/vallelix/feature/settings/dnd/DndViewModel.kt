package com.vallelix.feature.settings.dnd

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.service.DndService
import com.vallelix.ui.state.banners.BannerUiState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The user's do-not-disturb state, shared by the screens of an activity (the feed shows it as a
 * banner), and turning it on or off.
 */
class DndViewModel(
    private val dndService: DndService,
) : ViewModel() {

    private val uiState: StateFlow<BannerUiState.DndUiState> = dndService.dndFlow
        .map { BannerUiState.DndUiState(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, BannerUiState.DndUiState())

    @Composable
    fun observeUiState(): State<BannerUiState.DndUiState> = uiState.collectAsState()

    /** Turns do-not-disturb on or off; [is24HourFormat] decides how its end time is shown. */
    fun setDndStatus(isEnabled: Boolean, is24HourFormat: Boolean) {
        viewModelScope.launch { dndService.setDndStatus(isEnabled, is24HourFormat) }
    }
}
