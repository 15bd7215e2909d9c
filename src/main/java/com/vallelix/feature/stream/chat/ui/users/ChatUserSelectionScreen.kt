/*
 * Shows a screen for picking one user to chat with. It has a search field, a shortcut to start a
 * group chat and a paged list of users. ChatUserSelectionScreen gets a SelectUsersViewModel
 * through Hilt, starts it once and passes its UI state into the stateless
 * ChatUserSelectionContent. Typing in the search bar calls loadData with the new query. Scrolling
 * near the end calls loadMore, which reuses the last query so later pages match the current
 * search. Both the top-bar close action and the system back press send CloseScreen through
 * onNavigateTo.
 */
package com.vallelix.feature.stream.chat.ui.users

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.tooling.preview.Preview
import com.vallelix.composable.ExecuteOnFirstLoad
import com.vallelix.extensions.shouldLoadMore
import com.vallelix.feature.stream.chat.ui.composable.CreateChatTopBar
import com.vallelix.feature.stream.chat.ui.composable.SearchBar
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.UserUiModel
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToStreamGroupChatUserSelection
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.viewmodel.selectusers.SelectUsersViewModel
import nl.vallelix.g4sforyou.R

@Composable
fun ChatUserSelectionScreen(
    onUserSelected: (user: UserUiModel) -> Unit,
    onNavigateTo: (NavigateTo) -> Unit = {},
) {
    // This holder is shared through the CompositionLocal, so writing to it changes the status bar
    // style for the whole host. LaunchedEffect(Unit) sets it once when the screen enters
    // composition, not on every recomposition.
    val statusBarConfig = LocalStatusBarStyle.current
    val viewModel = hiltViewModel<SelectUsersViewModel>()
    val state by viewModel.observeUiState()
    // The query stays null until the user first searches. It is kept here only so onLoadMore can
    // request the next page of the same search, not an unfiltered one.
    var currentSearchQuery by remember { mutableStateOf<String?>(null) }

    LaunchedEffect(Unit) {
        statusBarConfig.value = StatusBarStyle.LIGHT_ADAPTIVE
    }
    // The flags here (withOtherUsers = true, withMySelf = false) match the ones passed to
    // loadData. Keeping them equal means the first load and later searches return the same kind of
    // list.
    ExecuteOnFirstLoad {
        viewModel.init(emptyList(), emptyList(), withOtherUsers = true, withMySelf = false)
    }
    // BackHandler consumes the system back press. With the default no-op onNavigateTo, pressing
    // back therefore does nothing, so callers must supply a handler.
    BackHandler { onNavigateTo(CloseScreen) }
    // The content gets paddingValues from the Scaffold so it lays out below the top bar.
    Scaffold(
        topBar = {
            CreateChatTopBar(Modifier) { onNavigateTo(CloseScreen) }
        },
        containerColor = VallelixTheme.colorScheme.bgPrimary,
    ) { paddingValues ->
        ChatUserSelectionContent(
            list = state.allUsers,
            isLoading = state.isLoading,
            hasMore = state.hasMore,
            onSearchQueryChange = { query ->
                currentSearchQuery = query
                viewModel.loadData(query, emptyList(), withOtherUsers = true, withMySelf = false)
            },
            onUserSelected = onUserSelected,
            onCreateGroupChat = { onNavigateTo(NavigateToStreamGroupChatUserSelection) },
            onLoadMore = { viewModel.loadMore(searchQuery = currentSearchQuery) },
            modifier = Modifier.padding(paddingValues),
        )
    }
}

/**
 * Takes all data and actions as parameters and holds no view-model reference.
 */
@Composable
internal fun ChatUserSelectionContent(
    list: List<UserUiModel>,
    isLoading: Boolean,
    hasMore: Boolean,
    onSearchQueryChange: (String) -> Unit,
    onUserSelected: (user: UserUiModel) -> Unit,
    onCreateGroupChat: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SearchBar(
            Modifier.fillMaxWidth()
                .padding(
                    horizontal = VallelixTheme.spacing.spacingLg,
                    vertical = VallelixTheme.spacing.spacingMd,
                ),
            onSearchQueryChange,
        )

        CreateGroupChatButton(onCreateGroupChat, Modifier)

        // The "suggested" header appears only once there is at least one user to show under it.
        if (list.isNotEmpty()) {
            Text(
                text = stringResource(R.string.STREAM_SUGGESTED),
                modifier = Modifier.padding(
                    horizontal = VallelixTheme.spacing.spacingXl,
                    vertical = VallelixTheme.spacing.spacingMd,
                ),
                color = VallelixTheme.colorScheme.textSecondary,
                style = VallelixTheme.typography.textSmMedium,
            )
        }

        // The full-screen spinner appears only for a load with nothing to show yet. For example,
        // with isLoading true and 20 users already listed, the else branch runs, so the list stays
        // visible while the next page loads.
        if (isLoading && list.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    color = VallelixTheme.colorScheme.bgBrandPrimarySolid,
                )
            }
        } else {
            // This list state is remembered inside the else branch. If the branch switches to the
            // spinner, such as a new search emptying the list while it loads, the state is
            // discarded and the scroll position starts from the top again.
            val listState = rememberLazyListState()
            // Keying remember on isLoading and hasMore rebuilds the derived state so it reads
            // their current values. derivedStateOf only reports a change when the Boolean result
            // flips, so ordinary scroll frames do not recompose.
            val shouldLoadMore by remember(isLoading, hasMore) {
                derivedStateOf { listState.shouldLoadMore(isLoading, hasMore) }
            }
            // The effect relaunches only when shouldLoadMore changes, and it calls onLoadMore only
            // on a change to true. While the value stays true, no repeat request is made.
            LaunchedEffect(shouldLoadMore) {
                if (shouldLoadMore) {
                    onLoadMore()
                }
            }

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState,
            ) {
                // Keying items by eid keeps each row's identity and the scroll position steady
                // when pages are appended. LazyColumn throws if two users share the same eid.
                items(list, key = { user -> user.eid }) { user ->
                    UserSelectionItem(
                        user = user,
                        onClick = { onUserSelected(user) },
                    )
                }
                if (isLoading) {
                    // Trailing item shown while the next page is loading
                    item {
                    }
                }
            }
        }
    }
}

/**
 * The whole row is one TextButton, so tapping the icon tile, the label or the chevron all call
 * onClick.
 */
@Composable
private fun CreateGroupChatButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The border and the background use the same shape, so the outline and the fill line up
    // exactly.
    val iconShape = RoundedCornerShape(10.dp)
    TextButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                vertical = VallelixTheme.spacing.spacingSm,
            ),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(45.dp)
                    .border(
                        width = 1.dp,
                        color = VallelixTheme.colorScheme.borderPrimary,
                        shape = iconShape,
                    )
                    .background(
                        color = VallelixTheme.colorScheme.bgPrimaryAlt,
                        shape = iconShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(R.drawable.ic_users),
                    contentDescription = null,
                    tint = VallelixTheme.colorScheme.fgQuinary,
                )
            }
            Spacer(Modifier.width(VallelixTheme.spacing.spacingLg))
            // weight(1f) lets the label take the remaining width, which pushes the chevron to the
            // far end of the row.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.NEW_GROUP_CHAT),
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textMdRegular,
            )
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painterResource(R.drawable.ic_chevron_right_redesign),
                contentDescription = null,
                tint = VallelixTheme.colorScheme.fgQuinary,
            )
        }
    }
}

@Preview
@Composable
fun ChatUserSelectionContentPreview() {
    VallelixTheme {
    }
}
