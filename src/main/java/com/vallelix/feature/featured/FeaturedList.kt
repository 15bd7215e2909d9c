/*
 * Shows a group's featured links and files in one scrolling list. FeaturedList gets a Hilt view
 * model, starts it whenever groupEid changes and passes the observed FeaturedState to
 * FeaturedListContent. FeaturedListContent chooses between an empty view, a loading placeholder
 * and the list, and places a snackbar on top. Event fields in the state are read with
 * get(uiState), and a non-null result turns into a navigation command or a timed snackbar.
 * RenderFeaturedList lays out a Links section and then a Files section, leaving out any section
 * whose list is empty.
 */
package com.vallelix.feature.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.ContentLoadingAnimationWrapper
import com.vallelix.feature.files.list.FilesListLoading
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.FileUiModel
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.ui.navigation.NavigateToFilePreview
import com.vallelix.ui.navigation.NavigationCommand
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.viewmodel.featured.FeaturedState
import com.vallelix.viewmodel.featured.FeaturedViewModelCo
import com.vallelix.viewmodel.featured.LinkUiModel
import kotlinx.coroutines.delay
import nl.vallelix.g4sforyou.R

@Composable
fun FeaturedList(
    modifier: Modifier = Modifier,
    groupEid: String? = null,
    values: PaddingValues = PaddingValues(),
    onNavigateTo: (NavigationCommand) -> Unit
) {
    val context = LocalContext.current
    val viewModel: FeaturedViewModelCo = hiltViewModel()
    val uiState by viewModel.observeUiState()
    // One snackbar state is shared by both error effects, so a later error replaces the message of
    // an earlier one.
    val snackbarState = remember { mutableStateOf(SnackbarState()) }

    // initialize runs before loadData in the same coroutine, and both run again, in that order,
    // whenever groupEid changes, including a change to or from null.
    LaunchedEffect(groupEid) {
        viewModel.initialize(groupEid)
        viewModel.loadData(groupEid)
    }

    FeaturedListContent(
        modifier = modifier,
        state = uiState,
        contentPadding = values,
        snackbarState = snackbarState.value,
        onLinkClick = viewModel::openLink,
        onFileClick = viewModel::previewFile
    )

    // Handle navigation events
    LaunchedEffect(uiState.navigateToUrl) {
        // The effect restarts only when the navigateToUrl field changes, and a null result from
        // get leaves navigation untouched.
        uiState.navigateToUrl.get(uiState)?.let { url ->
            onNavigateTo(NavigateToBrowser(url))
        }
    }

    LaunchedEffect(uiState.navigateToFilePreview) {
        // The triple holds the file, a URL that can be viewed (which may be null) and a network
        // id.
        uiState.navigateToFilePreview.get(uiState)?.let { pair ->
            val (file, viewableUrl, networkEid) = pair
            // Nothing is sent when the file has no url. Otherwise viewableUrl is used, and
            // file.url is the fallback when viewableUrl is null.
            if (file.url != null) {
                onNavigateTo(
                    NavigateToFilePreview(
                        url = viewableUrl ?: file.url,
                        fileName = file.title,
                        mimeType = file.mimeType,
                        networkEid = networkEid
                    )
                )
            }
        }
    }

    LaunchedEffect(uiState.fileDownloadFailed) {
        uiState.fileDownloadFailed.get(uiState)?.let {
            // The message comes from the Android context at the moment of the event, so it follows
            // the current locale.
            snackbarState.value = SnackbarState(
                isVisible = true,
                data = SnackbarData(message = context.getString(R.string.ERROR_DOWNLOAD_FAILED))
            )
            // The snackbar stays up for 3000 ms. If the key changes during the delay, this
            // coroutine is cancelled and the restarted effect shows its own snackbar.
            delay(3000)
            // copy keeps the message in place and only clears visibility.
            snackbarState.value = snackbarState.value.copy(isVisible = false)
        }
    }

    // Same show-and-hide pattern, but for a URL that is not valid, using the general error text.
    LaunchedEffect(uiState.nonValidUrl) {
        uiState.nonValidUrl.get(uiState)?.let {
            snackbarState.value = SnackbarState(
                isVisible = true,
                data = SnackbarData(message = context.getString(R.string.GENERAL_ERROR_DESCRIPTION))
            )
            delay(3000)
            snackbarState.value = snackbarState.value.copy(isVisible = false)
        }
    }
}

@Composable
@Suppress("LongMethod")
fun FeaturedListContent(
    modifier: Modifier,
    state: FeaturedState,
    contentPadding: PaddingValues,
    snackbarState: SnackbarState,
    onLinkClick: (LinkUiModel) -> Unit,
    onFileClick: (FileUiModel) -> Unit
) {
    Box(
        modifier = modifier.background(VallelixTheme.colorScheme.bgSecondaryAlt),
        contentAlignment = Alignment.TopStart
    ) {
        // The empty view needs loading to be finished and both lists to be empty. The placeholder
        // shows only while loading with no items. So if a reload starts while there are 3 links,
        // the 3 links stay on screen.
        if (!state.isLoading && state.links.isEmpty() && state.files.isEmpty()) {
                FeaturedListEmpty(Modifier.fillMaxSize(), contentPadding)
        } else ContentLoadingAnimationWrapper(
            isLoading = state.isLoading && state.links.isEmpty() && state.files.isEmpty(),
            loadingContent = {
                FilesListLoading(Modifier.fillMaxSize(), contentPadding)
            }
        ) {
            RenderFeaturedList(
                modifier = Modifier.fillMaxSize(),
                values = contentPadding,
                state = state,
                onLinkClick = onLinkClick,
                onFileClick = onFileClick
            )
        }

        // A negative y offset moves the snackbar up by spacingLg plus the bottom content padding,
        // so it sits above whatever that padding reserves.
        Snackbar(
            state = snackbarState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = -(VallelixTheme.spacing.spacingLg + contentPadding.calculateBottomPadding()))
        )
    }
}

@Composable
@Suppress("LongMethod")
private fun RenderFeaturedList(
    modifier: Modifier,
    values: PaddingValues,
    state: FeaturedState,
    onLinkClick: (LinkUiModel) -> Unit,
    onFileClick: (FileUiModel) -> Unit
) {
    // contentPadding is applied inside the LazyColumn, so items scroll through the padded area
    // instead of being clipped at it.
    LazyColumn(
        modifier = modifier,
        contentPadding = values
    ) {
        // Links Section
        if (state.links.isNotEmpty()) {
            item {
                FeaturedSectionHeader(title = stringResource(R.string.Common_Links))
            }
            // Links are keyed by linkId and files by fileEid. Lazy list keys must be unique across
            // both sections, or the list throws.
            items(
                items = state.links,
                key = { it.linkId }
            ) { link ->
                FeaturedLinkItem(
                    link = link,
                    onClick = { onLinkClick(link) }
                )
            }
        }

        // Files Section
        if (state.files.isNotEmpty()) {
            // The Files header is emitted only when there are files, so the Files section can
            // appear without a Links section.
            item {
                FeaturedSectionHeader(title = stringResource(R.string.Common_Files))
            }
            items(
                items = state.files,
                key = { it.fileEid }
            ) { file ->
                FeaturedFileItem(
                    file = file,
                    onClick = { onFileClick(file) }
                )
            }
        }
    }
}

@Composable
internal fun FeaturedSectionHeader(title: String) {
    // Wide horizontal padding and a large top gap separate each section label from the items
    // before it.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = VallelixTheme.spacing.spacingXl,
                end = VallelixTheme.spacing.spacingXl,
                top = VallelixTheme.spacing.spacingLg,
                bottom = VallelixTheme.spacing.spacingXs
            ),
        style = VallelixTheme.typography.textXsRegular,
        color = VallelixTheme.colorScheme.textQuarterary
    )
}

@Composable
@ThemePreview
private fun Preview() {
    VallelixTheme {
        FeaturedList { }
    }
}
