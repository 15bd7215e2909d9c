/*
 * Builds the preview for the group list screen. It uses a fully loaded state: not loading, not
 * refreshing and with no more pages. The list holds ten mock groups drawn full size on the
 * alternate primary background, with a fresh lazy list state.
 */
package com.vallelix.feature.files.groups.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.profile.group.GroupUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.viewmodel.rx.OneShot

// Preview content: a filled list of mock groups with no-op callbacks.
internal val filesGroupListPreviewContent: @Composable () -> Unit = {
    FilesGroupListContent(
        modifier = Modifier
            .fillMaxSize()
            .background(VallelixTheme.colorScheme.bgPrimaryAlt),
        state = FilesGroupListState(
            isLoading = false,
            isRefreshing = false,
            hasMore = false,
            groups = List(size = 10) {
                // Each of the ten entries comes from a separate call to the mock factory.
                GroupUiMocks.createFilesGroupUiModel()
            },
            oneShot = OneShot.empty(),
        ),
        lazyListState = rememberLazyListState(),
        onItemClick = { _ -> },
        onRefresh = {},
    )
}
