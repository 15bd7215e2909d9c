/*
 * Builds the group chat member picker, wiring a SelectUsersViewModel from Hilt to a search bar, a
 * horizontal strip of chosen users and a paged list of candidates. Typed text goes to loadData
 * along with members, scrolling near the list end calls loadMore with the last query, and taps
 * call toggleSelection, whose result returns through the observed UI state. Selection is capped at
 * MAX_USERS_LIMIT, and once that is reached only already-selected users can be toggled. The create
 * action hands the set of selected eids to onGroupUserSelected, and a back press sends CloseScreen
 * to onNavigateTo.
 */
package com.vallelix.feature.stream.chat.ui.users

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.ExecuteOnFirstLoad
import com.vallelix.composable.avatar.AvatarDefaults
import com.vallelix.composable.avatar.Avatar
import com.vallelix.extensions.shouldLoadMore
import com.vallelix.feature.stream.chat.ui.composable.CreateGroupChatTopBar
import com.vallelix.feature.stream.chat.ui.composable.SearchBar
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.UserUiModel
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.viewmodel.selectusers.SelectUsersViewModel

/**
 * members is passed to init and to every loadData call, while the selection itself lives in the
 * view model, so the screen holds only the current query.
 */
@Composable
fun GroupChatUserSelectionScreen(
    members: List<String> = emptyList(),
    onGroupUserSelected: (Set<String>) -> Unit,
    onNavigateTo: (NavigateTo) -> Unit = {}
) {
    val statusBar = LocalStatusBarStyle.current

    // hiltViewModel ties the instance to the nearest ViewModelStoreOwner, so loaded users and
    // selection outlive recomposition.
    val viewModel: SelectUsersViewModel = hiltViewModel()
    val uiState by viewModel.observeUiState()

    // Stored so that paging repeats the filter the user typed; it stays null until the first
    // query, so early paging passes null.
    var currentSearchQuery by remember { mutableStateOf<String?>(null) }

    // Keyed on the selected list so the derived value is rebuilt when the view model emits a new
    // list: 98 selected gives false, and one more selection makes it true.
    val isSelectionLimitReached by remember(uiState.selectedUsers) {
        derivedStateOf {
            uiState.selectedUsers.size >= MAX_USERS_LIMIT
        }
    }

    // Use the light adaptive status bar style on this screen
    LaunchedEffect(Unit) {
        statusBar.value = StatusBarStyle.LIGHT_ADAPTIVE
    }

    // The first load uses the incoming members and an empty second list; loadData later repeats
    // the same trailing flags.
    ExecuteOnFirstLoad {
        viewModel.init(members, emptyList(), true, false, true)
    }

    // Recreated when members changes so a query never loads with stale members; the query is
    // stored before loading so later paging uses it.
    val onQueryChange: (String) -> Unit = remember(viewModel, members) {
        { query ->
            currentSearchQuery = query
            viewModel.loadData(query, members, true, false, true)
        }
    }

    // Rebuilt whenever the limit flag flips so the captured value is current. Deselecting is
    // always allowed, but selecting works only below the limit: with 99 selected, tapping an
    // unselected user does nothing.
    val onUserToggle: (UserUiModel) -> Unit = remember(isSelectionLimitReached, viewModel) {
        { user ->
            if (user.isSelected || !isSelectionLimitReached) {
                viewModel.toggleSelection(user)
            }
        }
    }

    val onRemoveUser: (UserUiModel) -> Unit = remember(viewModel) {
        { user -> viewModel.toggleSelection(user) }
    }

    // currentSearchQuery is read when the lambda runs, not when it is created, so keying on
    // viewModel alone still passes the latest query.
    val onLoadMore: () -> Unit = remember(viewModel) {
        { viewModel.loadMore(currentSearchQuery) }
    }

    BackHandler {
        onNavigateTo(CloseScreen)
    }

    // The top bar shows the limit as its total, and the eid set is built at tap time from the
    // current state, so duplicate eids collapse into one entry.
    Scaffold(
        topBar = {
            CreateGroupChatTopBar(
                selectedUsers = uiState.selectedUsers,
                totalUsers = MAX_USERS_LIMIT,
                onCreateGroup = { onGroupUserSelected(uiState.selectedUsers.map { it.eid }.toSet()) },
                onNavigate = onNavigateTo
            )
        },
        containerColor = VallelixTheme.colorScheme.bgPrimary,
    ) { paddingValues ->
        GroupChatUserSelectionContent(
            allUsers = uiState.allUsers,
            selectedUsers = uiState.selectedUsers,
            loading = uiState.isLoading,
            hasMore = uiState.hasMore,
            isSelectionLimitReached = isSelectionLimitReached,
            onQueryChange = onQueryChange,
            onUserToggle = onUserToggle,
            onRemoveUser = onRemoveUser,
            onLoadMore = onLoadMore,
            modifier = Modifier.padding(paddingValues)
        )
    }
}

/**
 * Compared with >=, so exactly 99 users can be chosen.
 */
private const val MAX_USERS_LIMIT = 99

@Composable
internal fun GroupChatUserSelectionContent(
    allUsers: List<UserUiModel>,
    selectedUsers: List<UserUiModel>,
    loading: Boolean,
    hasMore: Boolean,
    isSelectionLimitReached: Boolean,
    onQueryChange: (String) -> Unit,
    onUserToggle: (UserUiModel) -> Unit,
    onRemoveUser: (UserUiModel) -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier
) {
    val selectedUsersListState = rememberLazyListState()
    // Holds the count from the previous run of the effect below, so the strip scrolls only when
    // the selection grows.
    var previousSelectedUsersSize by remember { mutableIntStateOf(selectedUsers.size) }

    // Animate scroll when a new user is added
    LaunchedEffect(selectedUsers.size) {
        // Growth from 3 to 4 scrolls to index 3, the appended chip; a removal only updates the
        // stored size.
        if (selectedUsers.size > previousSelectedUsersSize && selectedUsers.isNotEmpty()) {
            selectedUsersListState.animateScrollToItem(selectedUsers.size - 1)
        }
        previousSelectedUsersSize = selectedUsers.size
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SearchBar(
            onQueryChange = onQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = VallelixTheme.spacing.spacingLg,
                    vertical = VallelixTheme.spacing.spacingMd
                )
        )
        // The strip is left out entirely while nothing is selected.
        if (selectedUsers.isNotEmpty()) {
            SelectedUserList(
                selectedUsers = selectedUsers,
                onRemoveUser = onRemoveUser,
                listState = selectedUsersListState
            )
        }

        // The full-screen spinner appears only while the first page loads. Once users exist,
        // further loading shows a footer row inside the list, so the list keeps its place.
        if (loading && allUsers.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = VallelixTheme.colorScheme.bgBrandPrimarySolid)
            }
        } else {
            // This state is created inside the else branch, so its scroll position resets whenever
            // the spinner replaces the list.
            val usersListState = rememberLazyListState()

            // Remembered per loading and hasMore pair, so the derived state sees the current flags
            // while reacting to scroll changes in usersListState.
            val shouldLoadMore by remember(loading, hasMore) {
                derivedStateOf {
                    usersListState.shouldLoadMore(isLoading = loading, hasMore = hasMore)
                }
            }

            // Keyed on the boolean, so onLoadMore fires when the value turns true, not on every
            // scroll frame while it stays true.
            LaunchedEffect(shouldLoadMore) {
                if (shouldLoadMore) {
                    onLoadMore()
                }
            }

            UsersList(
                users = allUsers,
                loading = loading,
                onUserToggle = onUserToggle,
                listState = usersListState,
                isSelectionLimitReached = isSelectionLimitReached
            )
        }
    }
}

/**
 * Pill-shaped chip with a 24 dp avatar, a one-line name and a 20 dp remove button wired to
 * onRemove.
 */
@Composable
internal fun SelectedUserChip(
    model: UserUiModel,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(end = VallelixTheme.spacing.spacingMd)
            .background(
                color = VallelixTheme.colorScheme.bgPrimaryAlt,
                shape = RoundedCornerShape(
                    VallelixTheme.radius.radius3Xl,
                ),
            )
            .padding(
                horizontal = VallelixTheme.spacing.spacingMd,
                vertical = VallelixTheme.spacing.spacingSm
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Avatar(
            imageUrl = model.avatarUri,
            state = model.userState,
            config = AvatarDefaults.config(24.dp)
        )
        Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingMd))
        Text(
            text = model.name,
            color = VallelixTheme.colorScheme.textPrimary,
            maxLines = 1,
            style = VallelixTheme.typography.textSmMedium,
        )
        Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingMd))
        IconButton(
            onClick = onRemove,
            modifier = Modifier.size(20.dp),
            content = { removeIcon() }
        )
    }
}

@Composable
private fun SelectedUserList(
    selectedUsers: List<UserUiModel>,
    onRemoveUser: (UserUiModel) -> Unit,
    listState: LazyListState = rememberLazyListState()
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(VallelixTheme.colorScheme.bgTertiary)
            .padding(
                horizontal = VallelixTheme.spacing.spacingXl,
                vertical = VallelixTheme.spacing.spacingMd
            ),
        state = listState
    ) {
        // Keying by eid keeps each chip's identity when one in the middle is removed, and it
        // requires eids to be unique within the list.
        items(items = selectedUsers, key = { it.eid }) { user ->
            SelectedUserChip(
                model = user,
                onRemove = { onRemoveUser(user) }
            )
        }
    }
}

@Composable
private fun UsersList(
    users: List<UserUiModel>,
    loading: Boolean,
    isSelectionLimitReached: Boolean,
    listState: LazyListState = rememberLazyListState(),
    onUserToggle: (UserUiModel) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState
    ) {
        // enabled mirrors the check in onUserToggle, so a disabled row matches what a tap would do
        // once the limit is reached.
        items(items = users, key = { it.eid }) { user ->
            val enabled = user.isSelected || !isSelectionLimitReached
            UserSelectionItem(
                user = user,
                enabled = enabled,
                onClick = { onUserToggle(user) }
            )
        }

        // A footer row appended after the users while a page is loading, alongside the rows
        // already shown.
        if (loading) {
            item {
                groupLoadingItem()
            }
        }
    }
}

/**
 * Renders the content in the app theme for the IDE preview.
 */
@Composable
@Preview
private fun GroupChatUserSelectionContentPreview() {
    VallelixTheme {
        groupContent()
    }
}
