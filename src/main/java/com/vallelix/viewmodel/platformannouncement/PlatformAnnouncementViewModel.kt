package com.vallelix.viewmodel.platformannouncement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.storage.repository.PlatformAnnouncementRepository
import com.vallelix.ui.state.banners.BannerUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The platform's current announcement (maintenance, outage) shown above the feed until dismissed.
 */
class PlatformAnnouncementViewModel(
    private val platformAnnouncementRepository: PlatformAnnouncementRepository,
) : ViewModel() {

    private val uiState = MutableStateFlow<BannerUiState>(BannerUiState.PlatformAnnouncementUiState())
    private var job: Job? = null

    @Composable
    fun observeUiState(): State<BannerUiState> = uiState.collectAsState()

    /** Follows the announcement not dismissed yet (none when there is no such announcement). */
    fun subscribe() {
        job?.cancel()
        job = platformAnnouncementRepository.announcementFlow
            .onEach { uiState.value = BannerUiState.PlatformAnnouncementUiState(it) }
            .launchIn(viewModelScope)
    }

    /** Hides the shown announcement from now on. */
    fun dismissAnnouncement() {
        viewModelScope.launch { platformAnnouncementRepository.dismissAnnouncement() }
    }
}
