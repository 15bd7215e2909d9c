/*
 * Shows a paged, pull-to-refresh list of groups for one GroupsCollectionType, and turns a tap on a
 * group into navigation to that group's files. FilesGroupList connects a Hilt view model to the
 * screen. It initialises the view model when the type changes, watches the list state to request
 * further pages, and builds stable refresh and click callbacks. FilesGroupListContent only reads
 * the state it is given and chooses between loading, empty and list content. FilesGroupListItem
 * draws each row.
 */
package com.vallelix.feature.files.groups.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.ContentLoadingAnimationWrapper
import com.vallelix.composable.PullToRefreshIndicator
import com.vallelix.extensions.shouldLoadMore
import com.vallelix.feature.files.FilesParentType
import com.vallelix.feature.files.list.FilesListEmpty
import com.vallelix.feature.files.list.FilesListLoading
import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.NavigateToFilesList
import com.vallelix.util.annotation.ThemePreview

@Composable
fun FilesGroupList(
    modifier: Modifier = Modifier,
    type: GroupsCollectionType,
    onNavigateTo: (NavigateToFilesList) -> Unit,
) {
    val viewModel: FilesGroupListViewModel = hiltViewModel()
    val uiState by viewModel.observeUiState()
    val lazyListState = rememberLazyListState()
    // Keyed on loading, hasMore and the group list, so the derived flag is rebuilt with current
    // values whenever one of them changes. Between those changes it recomputes only when the list
    // state it reads changes.
    val shouldLoadMore by remember(uiState.isLoading, uiState.hasMore, uiState.groups) {
        derivedStateOf {
            lazyListState.shouldLoadMore(
                isLoading = uiState.isLoading,
                hasMore = uiState.hasMore,
            )
        }
    }

    // Runs again only when type changes, so switching the collection type re-initialises the view
    // model. Recompositions with the same type do not.
    LaunchedEffect(type) {
        viewModel.init(type)
    }

    // Requests the next page, offset by the groups already loaded.
    LaunchedEffect(shouldLoadMore) {
        // The effect restarts each time the flag flips, so a load fires only on a false-to-true
        // change. While the flag stays true, no further request is made. For example, with 20
        // groups loaded, the offset passed is 20.
        if (shouldLoadMore) viewModel.loadMore(type, uiState.groups.size)
    }

    // Remembering the lambda keeps its identity across recompositions. It is rebuilt only when the
    // view model or the type changes.
    val onRefresh = remember(viewModel, type) {
        {
            viewModel.refresh(
                type = type,
            )
        }
    }
    // Maps the tapped group's eid to a files list whose parent type is GROUP.
    val onItemClick = remember(onNavigateTo) {
        { group: FilesGroupUiModel ->
            onNavigateTo(NavigateToFilesList(group.eid, FilesParentType.GROUP))
        }
    }

    FilesGroupListContent(
        modifier = modifier,
        state = uiState,
        lazyListState = lazyListState,
        onRefresh = onRefresh,
        onItemClick = onItemClick,
    )
}

@Composable
internal fun FilesGroupListContent(
    modifier: Modifier,
    state: FilesGroupListState,
    lazyListState: LazyListState,
    onRefresh: () -> Unit,
    onItemClick: (FilesGroupUiModel) -> Unit,
) {
    val pullToRefreshState = rememberPullToRefreshState()
    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = pullToRefreshState,
        indicator = {
            PullToRefreshIndicator(
                state = pullToRefreshState,
                isRefreshing = state.isRefreshing,
            )
        },
    ) {
        val groups = state.groups
        // The branch is chosen from two flags. Loading with no groups shows the loading content.
        // Not loading with no groups shows the empty placeholder. Any loaded groups show the list,
        // even while a refresh or a further page is loading.
        ContentLoadingAnimationWrapper(
            isLoading = state.isLoading && groups.isEmpty(),
            usePlaceholder = !state.isLoading && groups.isEmpty(),
            placeholder = {
                FilesListEmpty(modifier = modifier)
            },
            loadingContent = {
                FilesListLoading(modifier = modifier)
            },
            content = {
                LazyColumn(
                    modifier = modifier,
                    state = lazyListState,
                ) {
                    // Keying on eid keeps item identity and scroll position when pages are
                    // appended or refreshed. Eids must be unique within the list, because
                    // LazyColumn rejects duplicate keys.
                    items(state.groups, key = { it.eid }) { model ->
                        val onClick = remember(onItemClick, model) {
                            { onItemClick(model) }
                        }
                        FilesGroupListItem(model, onClick)
                    }
                }
            },
        )
    }
}

@Composable
private fun FilesGroupListItem(
    model: FilesGroupUiModel,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                horizontal = VallelixTheme.spacing.spacingXl,
                vertical = VallelixTheme.spacing.spacingLg,
            ),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXl),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon's content description is the group name, so screen readers announce the group.
        Icon(
            painter = painterResource(model.iconRes),
            contentDescription = model.name,
            modifier = Modifier.size(58.dp),
            tint = VallelixTheme.colorScheme.borderPrimary,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = model.name,
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textMdSemibold,
            )
            // The secondary line appears only when groupTypeDisplay is non-null. Otherwise the row
            // shows just the name.
            model.groupTypeDisplay?.let {
                Text(
                    text = it,
                    color = VallelixTheme.colorScheme.textSecondary,
                    style = VallelixTheme.typography.textXsRegular,
                )
            }
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    // Wrapped in VallelixTheme so the spacing, colours and typography the rows read are available
    // in the preview.
    VallelixTheme {
        filesGroupListPreviewContent()
    }
}
