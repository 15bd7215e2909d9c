package com.vallelix.feature.news.detail

import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.viewmodel.rx.OneShot

/** The news details screen (NewsDetailsScreen): the news item once loaded, and its one-time events. */
data class NewsItemState(
    val newsItem: NewsTileUiModel? = null,
    val isRefreshing: Boolean = false,
    /** Set when the news item is still being duplicated, so it cannot be shown yet. */
    val showDuplicationInProgress: OneShot<Unit> = OneShot.empty(),
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
    val showSnackbar: OneShot<SnackbarData> = OneShot.empty(),
)
