/*
 * Shows a paged list of the files inside one parent folder, with state kept in a Hilt-provided
 * FilesListViewModel. The two public FilesList overloads differ only in how refresh is started.
 * The first refreshes when its key changes. The second refreshes from a built-in pull-to-refresh
 * gesture and calls onRefresh. Both delegate to FilesListInternal, which starts the first load
 * with init, asks for the next page near the list's end, and passes errors and navigation targets
 * from the UI state onward. FilesListContent and RenderFilesListContent only draw the state they
 * receive: a loading animation, an empty placeholder or the list, plus a snackbar.
 */
package com.vallelix.feature.files.list

import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.ContentLoadingAnimationWrapper
import com.vallelix.composable.FileItem
import com.vallelix.composable.PullToRefreshIndicator
import com.vallelix.extensions.shouldLoadMore
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.LocalNavigationService
import com.vallelix.util.handlers.ErrorHandler

/**
 * Variant without the pull gesture. The caller triggers a refresh by passing a new key, and
 * onRefresh keeps its empty default.
 */
@Composable
fun FilesList(
    modifier: Modifier = Modifier,
    parentFolderEid: String,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(),
    key: Int,
    onNavigateTo: (NavigateTo) -> Unit = {}
) {
    FilesListInternal(
        modifier = modifier,
        parentFolderEid = parentFolderEid,
        state = state,
        contentPadding = contentPadding,
        isBuiltInPullToRefresh = false,
        key = key,
        onNavigateTo = onNavigateTo
    )
}

/**
 * Shared body of both overloads. With isBuiltInPullToRefresh false, key changes refresh the list.
 * With it true, the swipe gesture refreshes instead and key stays at its default 0.
 */
@SuppressWarnings("UnstableCollections")
@Composable
private fun FilesListInternal(
    modifier: Modifier = Modifier,
    parentFolderEid: String,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(),
    isBuiltInPullToRefresh: Boolean,
    key: Int = 0,
    onRefresh: () -> Unit = {},
    onNavigateTo: (NavigateTo) -> Unit = {}
) {
    val activity = LocalActivity.current as AppCompatActivity
    val navigationService = LocalNavigationService.current

    val viewModel: FilesListViewModel = hiltViewModel()
    val uiState = viewModel.observeUiState()

    // Keyed on parentFolderEid, so opening another folder resets this to true. rememberSaveable
    // keeps the value across recreation.
    var isFirstLoad by rememberSaveable(parentFolderEid) { mutableStateOf(true) }

    // The remember keys rebuild the derived state whenever the loading flag, hasMore or the file
    // list changes, so it never reads stale values. Between those changes it re-evaluates as the
    // scroll position of state moves.
    val loadMore = remember(uiState.value.isLoading, uiState.value.hasMore, uiState.value.files) {
        derivedStateOf {
            state.shouldLoadMore(
                isLoading = uiState.value.isLoading,
                hasMore = uiState.value.hasMore
            )
        }
    }

    val snackbarState = remember { mutableStateOf(SnackbarState()) }
    // Created once per composition. Its snackbar state is mirrored into snackbarState further
    // down.
    val handler = remember { ErrorHandler(activity, navigationService) }

    // A changed key triggers a refresh; the initial load is done by init below.
    LaunchedEffect(key) {
        if (!isBuiltInPullToRefresh) {
            // On first composition isFirstLoad is still true, so nothing happens here and init
            // below does the load. Only later key changes call refresh.
            if (!isFirstLoad) {
                viewModel.refresh(parentFolderEid)
            }
        }
    }

    LaunchedEffect(parentFolderEid) {
        viewModel.init(parentFolderEid)
        // From here on, a new key means a refresh rather than a first load.
        isFirstLoad = false
    }

    // Runs each time loadMore flips. The offset is the count already loaded: with 40 files, the
    // next page is requested from offset 40.
    LaunchedEffect(loadMore.value) {
        if (loadMore.value) {
            viewModel.loadMore(
                parentFolderEid = parentFolderEid,
                offset = uiState.value.files.size
            )
        }
    }

    val resolvedModifier = modifier.background(VallelixTheme.colorScheme.bgSecondaryAlt)
    val currentUiState = uiState.value
    val currentSnackbarState = snackbarState.value
    // The caller's onRefresh runs before the view model refresh. Keying on parentFolderEid keeps
    // the lambda pointing at the current folder.
    val onRefreshWrapper = remember(onRefresh, viewModel, parentFolderEid) {
        {
            onRefresh.invoke()
            viewModel.refresh(parentFolderEid)
        }
    }
    val onFileClickedWrapper = remember(viewModel) {
        { fileUiModel: FileUiModel ->
            viewModel.onFileClicked(fileEid = fileUiModel.fileEid)
        }
    }
    FilesListContent(
        modifier = resolvedModifier,
        state = currentUiState,
        snackbarState = currentSnackbarState,
        lazyListState = state,
        contentPadding = contentPadding,
        isBuiltInPullToRefresh = isBuiltInPullToRefresh,
        onRefresh = onRefreshWrapper,
        onItemClick = onFileClickedWrapper
    )

    // Copies each new snackbar state from the handler into the local state that FilesListContent
    // draws.
    LaunchedEffect(handler.snackbarState.value) {
        snackbarState.value = handler.snackbarState.value
    }

    LaunchedEffect(uiState.value.error) {
        // get with the current state yields an error or null. Only a non-null error reaches the
        // handler.
        uiState.value.error.get(uiState.value)?.let { e -> handler.handleError(e) }
    }

    LaunchedEffect(uiState.value.navigation) {
        // Only a non-null destination is passed to onNavigateTo, on each change of the navigation
        // value.
        uiState.value.navigation.get(uiState.value)?.let { destination ->
            onNavigateTo(destination)
        }
    }
}

/**
 * Variant with built-in pull-to-refresh. key is left at 0, so refresh happens only through the
 * gesture.
 */
@Composable
fun FilesList(
    modifier: Modifier = Modifier,
    parentFolderEid: String,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(),
    onRefresh: () -> Unit,
    onNavigateTo: (NavigateTo) -> Unit = {}
) {
    FilesListInternal(
        modifier = modifier,
        parentFolderEid = parentFolderEid,
        state = state,
        contentPadding = contentPadding,
        isBuiltInPullToRefresh = true,
        onRefresh = onRefresh,
        onNavigateTo = onNavigateTo
    )
}

/**
 * Stateless renderer. The list fills the box, and the snackbar sits bottom-centre, raised by
 * UiSize.snackbarYOffset.
 */
@SuppressWarnings("UnstableCollections")
@Composable
internal fun FilesListContent(
    modifier: Modifier,
    state: FilesListState,
    snackbarState: SnackbarState,
    lazyListState: LazyListState,
    contentPadding: PaddingValues,
    isBuiltInPullToRefresh: Boolean,
    onRefresh: () -> Unit = {},
    onItemClick: (FileUiModel) -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Only this branch wraps the list in a PullToRefreshBox. Its spinner and custom indicator
        // both follow state.isRefreshing.
        if (isBuiltInPullToRefresh) {
            val pullToRefreshState = rememberPullToRefreshState()
            PullToRefreshBox(
                isRefreshing = state.isRefreshing,
                onRefresh = onRefresh,
                modifier = Modifier.fillMaxSize(),
                state = pullToRefreshState,
                indicator = {
                    PullToRefreshIndicator(
                        this,
                        pullToRefreshState,
                        state.isRefreshing
                    )
                },
            ) {
                RenderFilesListContent(
                    modifier = Modifier.fillMaxSize(),
                    lazyListState = lazyListState,
                    contentPadding = contentPadding,
                    state = state,
                    onItemClick = onItemClick
                )
            }
        } else {
            RenderFilesListContent(
                modifier = Modifier.fillMaxSize(),
                lazyListState = lazyListState,
                contentPadding = contentPadding,
                state = state,
                onItemClick = onItemClick
            )
        }
        Snackbar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = -UiSize.snackbarYOffset),
            state = snackbarState
        )
    }
}

@SuppressWarnings("UnstableCollections")
@Composable
private fun RenderFilesListContent(
    modifier: Modifier,
    lazyListState: LazyListState,
    contentPadding: PaddingValues,
    state: FilesListState,
    onItemClick: (FileUiModel) -> Unit
) {

    // Loading with no files shows the loading content. Not loading with no files shows the empty
    // placeholder. Once files exist, both flags are false and the list is shown, so a refresh with
    // 20 files loaded keeps those rows on screen.
    ContentLoadingAnimationWrapper(
        isLoading = state.isLoading && state.files.isEmpty(),
        usePlaceholder = !state.isLoading && state.files.isEmpty(),
        placeholder = {
            FilesListEmpty(
                modifier = modifier,
                values = contentPadding
            )
        },
        loadingContent = {
            FilesListLoading(
                modifier = modifier,
                contentPadding = contentPadding
            )
        }
    ) {
        LazyColumn(
            modifier = modifier,
            state = lazyListState,
            contentPadding = contentPadding
        ) {
            // Rows are keyed by fileEid so their positions hold across pages and refreshes.
            // LazyColumn rejects duplicate keys, so each fileEid must be unique within
            // state.files.
            items(
                items = state.files,
                key = { it.fileEid }
            ) { item ->
                FileItem(
                    icon = item.fileIcon,
                    title = item.title,
                    subtitle = item.fileSize,
                    dateCreated = item.dateCreated,
                    avatarName = item.authorAvatar,
                    userName = item.authorName,
                    state = item.authorUserState,
                    onClick = { onItemClick(item) }
                )
            }
        }
    }
}

/**
 * Renders the success sample data inside the app theme.
 */
@Composable
@ThemePreview
private fun Preview() {
    VallelixTheme {
        FilesListPreviewData.SuccessPreview()
    }
}
