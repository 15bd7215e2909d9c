/*
 * Shows the files screen for a parent entity given by eid and type. FilesScreen gets a Hilt view
 * model, initializes it once with the parent, sets the shared status bar style and passes the
 * observed state to FilesScreenContent. That content stacks a top bar, chosen from the state,
 * above a body that shows a files list or a groups list. The body depends on whether the parent is
 * a network folder and which filter is selected. Filter taps go back to the view model through
 * onSelectFilter, while close and list navigation go out through onNavigateTo.
 */
package com.vallelix.feature.files

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.feature.files.groups.list.FilesGroupList
import com.vallelix.feature.files.groups.list.FilesGroupUiModel
import com.vallelix.feature.files.list.FileUiModel
import com.vallelix.feature.files.list.FilesList
import com.vallelix.module.data.model.domain.GroupsCollectionType
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.helpers.NavigationHelpers
import nl.vallelix.g4sforyou.R

@Composable
fun FilesScreen(
    parentEid: String,
    parentType: FilesParentType,
    onNavigateTo: (Any) -> Unit
) {
    val context = LocalContext.current
    val statusBarStyle = LocalStatusBarStyle.current

    val viewModel: FilesScreenViewModel = hiltViewModel()
    val state by viewModel.observeUiState()

    // LaunchedEffect keyed on Unit runs only when this composable enters composition, so a later
    // change of parentEid or parentType while it stays composed does not run init again.
    LaunchedEffect(Unit) {
        viewModel.init(parentEid, parentType)
    }

    // Network parents get the dark status bar and every other parent gets the light adaptive one;
    // this writes shared composition-local state and nothing here resets it on exit.
    LaunchedEffect(Unit) {
        statusBarStyle.value = if (parentType == FilesParentType.NETWORK) StatusBarStyle.DARK else StatusBarStyle.LIGHT_ADAPTIVE
    }

    FilesScreenContent(
        state = state,
        onSelectFilter = viewModel::onSelectFilter,
        onNavigateTo = onNavigateTo
    ) {
        // Search does nothing until the view model has a parentFolderEid; with the RECENT filter
        // it searches the recent-files key instead of that folder.
        state.parentFolderEid?.let { parentFolderEid ->
            val folderEid = if (state.selectedFilter == FilesFilter.RECENT) PARENT_EID_RECENT_FILES else parentFolderEid
            NavigationHelpers.navigateToFilesSearchScreen(context, folderEid)
        }
    }
}

@Composable
internal fun FilesScreenContent(
    state: FilesScreenState,
    onSelectFilter: (FilesFilter) -> Unit,
    onNavigateTo: (Any) -> Unit,
    onSearchClick: () -> Unit
) {
    // Only the horizontal Scaffold padding is applied to the column, and those insets are
    // consumed; the bottom padding is passed down as list content padding instead.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = VallelixTheme.colorScheme.bgPrimaryAlt
    ) { values ->
        Column(
            modifier = Modifier
                .padding(
                    start = values.calculateLeftPadding(LocalLayoutDirection.current),
                    end = values.calculateRightPadding(LocalLayoutDirection.current)
                )
                .consumeWindowInsets(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // isNetworkFolder is nullable in the state, so comparing with true treats an unknown
            // value as not a network folder.
            FilesTopBar(
                isNetworkFolder = state.isNetworkFolder == true,
                isEnterpriseNetwork = state.isEnterpriseNetwork,
                group = state.parentGroup,
                file = state.parentFile,
                filter = state.selectedFilter,
                onSelectFilter = onSelectFilter,
                onNavigateTo = onNavigateTo,
                onSearchClick = onSearchClick
            )
            FilesContent(
                isNetworkFolder = state.isNetworkFolder == true,
                filter = state.selectedFilter,
                parentFolderEid = state.parentFolderEid,
                values = values,
                onNavigateTo = onNavigateTo
            )
        }
    }
}

@Composable
private fun FilesContent(
    isNetworkFolder: Boolean,
    filter: FilesFilter?,
    parentFolderEid: String?,
    values: PaddingValues,
    onNavigateTo: (Any) -> Unit
) {
    val bottom = values.calculateBottomPadding()
    // For a network folder the filter picks the body; for example, GROUPS lists non-enterprise
    // groups and ORGANIZATIONS lists enterprise groups. A null filter, or NETWORK without a
    // parentFolderEid yet, shows no body.
    if (isNetworkFolder) {
        when (filter) {
            FilesFilter.RECENT -> RenderFilesList(eid = PARENT_EID_RECENT_FILES, values = PaddingValues(bottom = bottom), onNavigateTo = onNavigateTo)
            FilesFilter.NETWORK -> parentFolderEid?.let { RenderFilesList(eid = it, values = PaddingValues(bottom = bottom), onNavigateTo = onNavigateTo) }
            FilesFilter.GROUPS -> RenderGroupList(type = GroupsCollectionType.MY_NON_ENTERPRISE_GROUPS, onNavigateTo = onNavigateTo)
            FilesFilter.ORGANIZATIONS -> RenderGroupList(type = GroupsCollectionType.ENTERPRISE_GROUPS, onNavigateTo = onNavigateTo)
            null -> { /* do nothing */ }
        }
    } else {
        // Outside a network folder the filter is ignored and the folder's files appear once
        // parentFolderEid is known.
        parentFolderEid?.let { RenderFilesList(eid = it, values = PaddingValues(bottom = bottom), onNavigateTo = onNavigateTo) }
    }
}

@Composable
private fun FilesTopBar(
    isNetworkFolder: Boolean,
    isEnterpriseNetwork: Boolean,
    group: FilesGroupUiModel?,
    file: FileUiModel?,
    filter: FilesFilter?,
    onSelectFilter: (FilesFilter) -> Unit,
    onNavigateTo: (Any) -> Unit,
    onSearchClick: () -> Unit = {}
) {
    // Closing is sent as a CloseScreen navigation event rather than handled locally.
    val onClose = { onNavigateTo(CloseScreen) }
    when {
        // Branch order sets precedence: a network folder wins over a group, and a group wins over
        // a file; if none apply, no top bar is drawn.
        isNetworkFolder -> {
            NetworkFilesTopBar(
                showOrganizations = isEnterpriseNetwork,
                selectedFilter = filter,
                onFilterChange = onSelectFilter,
                onNavigationClick = onClose,
                onActionClick = onSearchClick
            )
        }

        group != null -> {
            // A group header takes its icon, name and type label from the group model.
            FilesFolderTopBar(
                icon = painterResource(group.iconRes),
                title = group.name,
                subtitle = group.groupTypeDisplay,
                onClose = onClose,
                onSearchClick = onSearchClick
            )
        }

        file != null -> {
            // A plain folder gets a fixed folder icon and no subtitle.
            FilesFolderTopBar(
                icon = painterResource(R.drawable.ic_file_folder_new),
                title = file.title,
                onClose = onClose,
                onSearchClick = onSearchClick
            )
        }
    }
}

@Composable
private fun RenderGroupList(
    type: GroupsCollectionType,
    onNavigateTo: (Any) -> Unit
) {
    FilesGroupList(
        modifier = Modifier.fillMaxSize(),
        type = type,
        onNavigateTo = onNavigateTo,
    )
}

@Composable
private fun RenderFilesList(
    eid: String,
    values: PaddingValues,
    onNavigateTo: (Any) -> Unit
) {
    // Pull-to-refresh is passed a no-op, so any refresh behaviour must come from FilesList itself.
    FilesList(
        modifier = Modifier.fillMaxSize(),
        parentFolderEid = eid,
        contentPadding = values,
        onRefresh = {},
        onNavigateTo = onNavigateTo
    )
}

/**
 * This key is used in place of a folder eid so that both the list and the search screen work on
 * recent files.
 */
@Suppress("PrivatePropertyName")
private val PARENT_EID_RECENT_FILES = "recent_files"

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // The preview renders the network top bar with the NETWORK filter selected, and its
        // organizations option is hidden because isEnterpriseNetwork is false.
        FilesScreenContent(
            state = FilesScreenState(
                isNetworkFolder = true,
                parentEid = "",
                parentFolderEid = "",
                parentFile = null,
                parentGroup = null,
                parentType = FilesParentType.NETWORK,
                selectedFilter = FilesFilter.NETWORK,
                filters = listOf(FilesFilter.NETWORK, FilesFilter.RECENT, FilesFilter.GROUPS),
                isEnterpriseNetwork = false
            ),
            onSelectFilter = {},
            onNavigateTo = {},
            onSearchClick = {}
        )
    }
}
