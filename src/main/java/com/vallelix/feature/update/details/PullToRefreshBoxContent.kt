package com.vallelix.feature.update.details

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import com.vallelix.composable.PullToRefreshIndicator

// Indicator slot of the pull-to-refresh box on the update details screen.
internal fun pullToRefreshBoxContent(
    pullToRefreshState: PullToRefreshState,
    isRefreshing: Boolean
): @Composable BoxScope.() -> Unit = {
    PullToRefreshIndicator(
        pullToRefreshState,
        isRefreshing
    )
}
