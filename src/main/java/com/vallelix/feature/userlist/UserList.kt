/*
 * Shows a paged, refreshable list of users for one list type, backed by a Hilt-provided view
 * model. The two public overloads differ only in how a refresh is started: one reacts to a change
 * of an integer key, the other wraps the list in a pull-to-refresh box. Both go through
 * UserListInternal, which initialises the view model per type, asks for more users when the scroll
 * position calls for it and hands the state to UserListContent. UserListContent then chooses
 * between a loading view, an empty view and the scrolling list.
 */
package com.vallelix.feature.userlist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.vallelix.composable.PullToRefreshIndicator
import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.avatar.AvatarDefaults
import com.vallelix.extensions.shouldLoadMore
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.UserUiModel
import com.vallelix.util.CommonUtils
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

/**
 * The isBuiltInPullToRefresh flag picks the refresh path. When it is false, refreshes come from
 * changes of key. When it is true, they come from the pull gesture, and key stays at its default.
 */
@Composable
private fun UserListInternal(
    modifier: Modifier = Modifier,
    type: UserListType,
    lazyListState: LazyListState,
    values: PaddingValues = PaddingValues(),
    isBuiltInPullToRefresh: Boolean,
    key: Int = 0,
    onRefresh: () -> Unit = {},
    onItemClick: (UserUiModel) -> Unit = {}
) {
    val viewModel = hiltViewModel<UserListViewModel>()
    val uiState by viewModel.observeUiState()

    // The keys rebuild the derived value whenever the loading flag, the more-pages flag or the
    // user list changes. Through derivedStateOf, scrolling only reaches the effect below when the
    // true/false result flips, not on every scroll frame.
    val shouldLoadMore = remember(uiState.isLoading, uiState.hasMore, uiState.users) {
        derivedStateOf {
            lazyListState.shouldLoadMore(isLoading = uiState.isLoading, hasMore = uiState.hasMore)
        }
    }

    // Keyed on type, so switching to another list type resets the flag to true. Being saveable,
    // its value also outlives recreation of the composition.
    val isFirstLoad = rememberSaveable(type) { mutableStateOf(true) }

    // A changed key triggers a refresh, but not before the initial load has run
    LaunchedEffect(key) {
        // On the first composition the flag is still true, so only a later change of key
        // refreshes. The pull-to-refresh variant never refreshes from here because of the first
        // check.
        if (!isBuiltInPullToRefresh && !isFirstLoad.value) {
            viewModel.refresh(type)
        }
    }

    // Runs again on every change of type. Clearing the flag afterwards is what lets later key
    // changes trigger a refresh.
    LaunchedEffect(type) {
        viewModel.init(type)
        isFirstLoad.value = false
    }

    // Keyed on the boolean, so it fires once on each false-to-true flip rather than on every
    // scroll. The current count is passed along: with 20 users shown it calls loadMore(type, 20).
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value) {
            viewModel.loadMore(type, uiState.users.size)
        }
    }

    // On a pull, the caller's callback runs first, then the view model reloads the same type.
    UserListContent(
        modifier = modifier.background(VallelixTheme.colorScheme.bgSecondaryAlt),
        type = type,
        uiState = uiState,
        lazyListState = lazyListState,
        values = values,
        isBuiltInPullToRefresh = isBuiltInPullToRefresh,
        onRefresh = { onRefresh(); viewModel.refresh(type) },
        onItemClick = onItemClick
    )
}

/**
 * Variant without a pull gesture: the caller forces a refresh by passing a different key value.
 */
@Composable
fun UserList(
    modifier: Modifier = Modifier,
    type: UserListType,
    lazyListState: LazyListState = rememberLazyListState(),
    values: PaddingValues = PaddingValues(),
    key: Int,
    onItemClick: (UserUiModel) -> Unit = {}
) {
    UserListInternal(
        modifier = modifier,
        type = type,
        lazyListState = lazyListState,
        values = values,
        isBuiltInPullToRefresh = false,
        key = key,
        onItemClick = onItemClick
    )
}

/**
 * Variant with a pull gesture. Key keeps its default of 0, so only the gesture refreshes.
 */
@Composable
fun UserList(
    modifier: Modifier = Modifier,
    type: UserListType,
    lazyListState: LazyListState = rememberLazyListState(),
    values: PaddingValues = PaddingValues(),
    onRefresh: () -> Unit,
    onItemClick: (UserUiModel) -> Unit = {}
) {
    UserListInternal(
        modifier = modifier,
        type = type,
        lazyListState = lazyListState,
        values = values,
        isBuiltInPullToRefresh = true,
        onRefresh = onRefresh,
        onItemClick = onItemClick
    )
}

/**
 * One tappable row: the avatar, the name with pronoun, an optional job title, and an admin label
 * when it applies.
 */
@Composable
internal fun UserListItem(
    model: UserUiModel,
    onClick: () -> Unit
) {
    val style = VallelixTheme.typography.textSmRegular
        .copy(color = VallelixTheme.colorScheme.textQuarterary)
        .toSpanStyle()
    // Remembered on name and pronoun, so the annotated string is only rebuilt when either of them
    // changes.
    val nameText by remember(model.name, model.pronoun) {
        mutableStateOf(CommonUtils.buildUserNameAnnotatedString(model.name, model.pronoun, style))
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                horizontal = VallelixTheme.spacing.spacingXl,
                vertical = VallelixTheme.spacing.spacingMd
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(
            imageUrl = model.avatarUri,
            state = model.userState,
            config = AvatarDefaults.config(size = 48.dp),
        )

        Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingLg))

        // The weight takes all width left over by the avatar and the admin label, so long names
        // and titles end in an ellipsis instead of pushing the label out.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = nameText,
                style = VallelixTheme.typography.textSmMedium,
                color = VallelixTheme.colorScheme.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // The second line is only laid out when a job title is present.
            model.jobTitle?.let {
                Text(
                    maxLines = 1,
                    text = it,
                    overflow = TextOverflow.Ellipsis,
                    style = VallelixTheme.typography.textXsRegular,
                    color = VallelixTheme.colorScheme.textQuarterary
                )
            }
        }

        if (model.isAdmin) {
            Text(
                text = stringResource(id = R.string.ADMIN).uppercase(),
                style = VallelixTheme.typography.textXsMedium,
                color = VallelixTheme.colorScheme.textTertiary
            )
        }
    }
}

/**
 * Only the built-in variant gets a PullToRefreshBox. The caller's modifier goes on the box, and
 * the inner content fills it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun UserListContent(
    modifier: Modifier,
    type: UserListType,
    uiState: UserListState,
    lazyListState: LazyListState,
    values: PaddingValues,
    isBuiltInPullToRefresh: Boolean = false,
    onRefresh: () -> Unit = {},
    onItemClick: (UserUiModel) -> Unit = {}
) {
    if (isBuiltInPullToRefresh) {
        val pullToRefreshState = rememberPullToRefreshState()
        PullToRefreshBox(
            isRefreshing = uiState.isRefreshing,
            onRefresh = onRefresh,
            modifier = modifier,
            state = pullToRefreshState,
            indicator = { PullToRefreshIndicator(this, pullToRefreshState, uiState.isRefreshing) }
        ) {
            RenderUserListContent(
                modifier = Modifier.fillMaxSize(),
                type = type,
                uiState = uiState,
                lazyListState = lazyListState,
                values = values,
                onItemClick = onItemClick
            )
        }
    } else {
        RenderUserListContent(
            modifier = modifier,
            type = type,
            uiState = uiState,
            lazyListState = lazyListState,
            values = values,
            onItemClick = onItemClick
        )
    }
}

@Composable
internal fun RenderUserListContent(
    modifier: Modifier = Modifier,
    type: UserListType,
    uiState: UserListState,
    lazyListState: LazyListState,
    values: PaddingValues,
    onItemClick: (UserUiModel) -> Unit = {}
) {
    // Branch order matters. The placeholder shows only while loading with no users yet. The empty
    // view shows once loading ends with none. Any users present, even during paging or a refresh,
    // keep the list on screen.
    when {
        uiState.isLoading && uiState.users.isEmpty() -> {
            UserListLoading(
                modifier = modifier,
                values = values
            )
        }

        !uiState.isLoading && uiState.users.isEmpty() -> {
            UserListEmpty(modifier = modifier, type = type, values = values)
        }

        else -> {
            LazyColumn(
                modifier = modifier,
                state = lazyListState,
                contentPadding = values
            ) {
                // Keying by eid keeps each row's identity and the scroll position stable as pages
                // are appended or the list is refreshed. Lazy lists reject duplicate keys, so eid
                // must be unique within the list.
                items(uiState.users, key = { it.eid }) { user ->
                    UserListItem(
                        model = user,
                        onClick = { onItemClick(user) }
                    )
                }
            }
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // Uses the key-driven variant with a group-members type built from an empty string.
        UserList(modifier = Modifier.fillMaxHeight(), type = UserListType.GroupMembers(""), key = 1)
    }
}
