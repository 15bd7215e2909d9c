/*
 * Shows the conversation list inside a pull-to-refresh box, either as an empty-state text or as a
 * lazy list of rows. Paging is driven by the list's layout: a derived flag tracks whether the last
 * row is on screen. An effect then calls onLoadMore with the last conversation's eid when that row
 * is visible, more are available and nothing is loading. The state object decides all of this, and
 * the only outputs are the three callbacks.
 */
package com.vallelix.feature.conversations.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.vallelix.composable.avatar.Avatar
import com.vallelix.composable.avatar.AvatarDefaults
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/**
 * The older chat's conversations: pull to refresh calls [onItemRefresh], reaching the last one
 * while more are available calls [onLoadMore] with its eid.
 */
@Composable
fun ConversationsList(
    state: ConversationsListState,
    onItemClick: (ConversationUiModel) -> Unit,
    onItemRefresh: () -> Unit,
    onLoadMore: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The refresh spinner follows state.isRefreshing, not the pull gesture, so it stays until the
    // state clears that flag.
    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = onItemRefresh,
        modifier = modifier.fillMaxWidth(),
    ) {
        // The empty text is held back while loading, so the first load does not flash "empty"
        // before data arrives.
        if (state.conversations.isEmpty() && !state.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(R.string.conversations_list_empty),
                    color = VallelixTheme.colorScheme.textSecondary,
                )
            }
        } else {
            // Remembered inside this branch only, so a new scroll position starts whenever the
            // list comes back after being empty.
            val listState = rememberLazyListState()
            LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
                // Rows are keyed by eid, which must be unique in the list. The view model removes
                // duplicates when it merges pages.
                items(state.conversations, key = { it.eid }) { conversation ->
                    ConversationItem(conversation = conversation, onClick = { onItemClick(conversation) })
                    HorizontalDivider()
                }
            }
            val last = state.conversations.lastOrNull()
            val lastVisible by remember {
                derivedStateOf {
                    val info = listState.layoutInfo
                    // Compares the last visible index with the total count. With no items, the
                    // left side is null and never equals -1, so the flag stays false.
                    info.visibleItemsInfo.lastOrNull()?.index == info.totalItemsCount - 1
                }
            }
            // Re-runs whenever one of its keys changes. If the user is still at the bottom after a
            // page arrives, isLoading turning false starts the effect again and asks for the next
            // page.
            LaunchedEffect(last?.eid, state.hasMore, state.isLoading, lastVisible) {
                // The eid of the last conversation shown marks where the next page should start.
                if (last != null && lastVisible && state.hasMore && !state.isLoading) onLoadMore(last.eid)
            }
        }
    }
}

@Composable
private fun ConversationItem(conversation: ConversationUiModel, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(VallelixTheme.spacing.spacingLg),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg),
    ) {
        // iconUrl may be null; the avatar is drawn either way.
        Avatar(imageUrl = conversation.iconUrl, config = AvatarDefaults.config())
        Text(
            text = conversation.title,
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textMdMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
