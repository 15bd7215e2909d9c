package com.vallelix.feature.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.dagger.IoDispatcher
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.storage.repository.FeatureAnnouncementRepository
import com.vallelix.storage.repository.TimelineRepository
import com.vallelix.usecase.feed.SelectFeedSortingUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The feed tab's own state: the filter and order chosen in its top bar. The order is kept by the
 * timeline repository, so it is the same wherever the feed shows.
 */
class FeedScreenViewModel(
    timelineRepository: TimelineRepository,
    private val selectFeedSortingUseCase: SelectFeedSortingUseCase,
    private val featureAnnouncementRepository: FeatureAnnouncementRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val uiState = MutableStateFlow(FeedScreenState(feedSorting = timelineRepository.feedSortingFlow.value))

    val state: StateFlow<FeedScreenState> = uiState.asStateFlow()

    @Composable
    fun observeUiState(): State<FeedScreenState> = uiState.collectAsState()

    fun selectFeedFilter(feedFilter: FeedFilter) {
        uiState.update { it.copy(feedFilter = feedFilter) }
    }

    fun selectFeedSorting(feedSorting: FeedSorting) {
        uiState.update { it.copy(feedSorting = feedSorting) }
        viewModelScope.launch(ioDispatcher) { selectFeedSortingUseCase.execute(feedSorting) }
    }

    /** Marks the newest feature announcement as seen, so it is no longer offered. */
    fun nullifyMostRecentAnnouncement() {
        viewModelScope.launch(ioDispatcher) { featureAnnouncementRepository.nullifyMostRecentAnnouncement() }
    }
}
