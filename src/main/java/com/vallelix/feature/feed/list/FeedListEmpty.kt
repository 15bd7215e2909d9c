/*
 * Renders the empty-feed screen as a lazy column with an optional header item followed by one
 * EmptyState. The EmptyState's image, title and description are chosen per FeedFilter by three
 * private when-mappings. A Create button is always laid out but shows and responds only for
 * allowed feed type and filter combinations. A click reports ComposeOption.ComposeUpdate through
 * onComposeClick. The scroll state and content padding come from the caller.
 */
package com.vallelix.feature.feed.list

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.vallelix.composable.EmptyState
import com.vallelix.composable.button.ButtonSize
import com.vallelix.composable.button.primary.PrimaryButton
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedFilter.ALL_POSTS
import com.vallelix.module.data.model.domain.feed.FeedFilter.EVENTS
import com.vallelix.module.data.model.domain.feed.FeedFilter.NEWS
import com.vallelix.module.data.model.domain.feed.FeedFilter.POLLS
import com.vallelix.module.data.model.domain.feed.FeedFilter.UPDATES
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.usecase.ComposeOption
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun FeedListEmpty(
    modifier: Modifier,
    feedFilter: FeedFilter,
    type: FeedListType = FeedListType.Network,
    state: LazyListState = rememberLazyListState(),
    values: PaddingValues = PaddingValues(),
    header: (@Composable () -> Unit)? = null,
    onComposeClick: (ComposeOption) -> Unit = {},
) {
    // The create button is only usable on the network feed (all posts / updates) and on user feeds
    val isShowCreateButton = remember(feedFilter, type) {
        // Keyed on feedFilter and type, so the flag is recomputed when either changes. Example:
        // Network with EVENTS gives false, Network with UPDATES gives true, and any User type
        // gives true whatever the filter.
        mutableStateOf(
            (type == FeedListType.Network && (feedFilter == ALL_POSTS || feedFilter == UPDATES)) ||
                type is FeedListType.User
        )
    }
    // The caller's state and padding are used here, so the caller controls scroll position and
    // insets for this empty view.
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = values,
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
    ) {
        // When a header is given it becomes the first item, spaced spacingMd above the empty
        // state; without it the column holds only the EmptyState item.
        header?.let {
            item { it() }
        }

        item {
            EmptyState(
                modifier = Modifier.fillMaxWidth(),
                image = painterResource(getDrawableRes(feedFilter)),
                title = stringResource(getTitleStringRes(feedFilter)),
                description = stringResource(getDescriptionStringRes(feedFilter)),
                button = {
                    PrimaryButton(
                        modifier = Modifier
                            .alpha(if (isShowCreateButton.value) 1f else 0f),
                        text = stringResource(R.string.CREATE),
                        icon = painterResource(R.drawable.ic_plus),
                        size = ButtonSize.SM,
                        onClick = {
                            if (isShowCreateButton.value) {
                                onComposeClick(ComposeOption.ComposeUpdate)
                            }
                        },
                    )
                },
            )
        }
    }
}

@DrawableRes
private fun getDrawableRes(feedFilter: FeedFilter) = when (feedFilter) {
    ALL_POSTS -> R.drawable.image_feed_empty
    UPDATES -> R.drawable.image_feed_empty_updates
    EVENTS -> R.drawable.image_feed_empty_events
    POLLS -> R.drawable.image_feed_empty_polls
    NEWS -> R.drawable.image_feed_empty_news
}

@StringRes
private fun getTitleStringRes(feedFilter: FeedFilter) = when (feedFilter) {
    ALL_POSTS -> R.string.NO_POSTS_AVAILABLE
    UPDATES -> R.string.NO_UPDATES_FOUND
    EVENTS -> R.string.NO_UPCOMING_EVENTS
    POLLS -> R.string.NO_POLLS_TO_DISPLAY
    NEWS -> R.string.NO_NEWS_YET
}

@StringRes
private fun getDescriptionStringRes(feedFilter: FeedFilter) = when (feedFilter) {
    ALL_POSTS -> R.string.NO_POSTS_AVAILABLE_DESCRIPTION
    UPDATES -> R.string.NO_UPDATES_FOUND_DESCRIPTION
    EVENTS -> R.string.NO_UPCOMING_EVENTS_DESCRIPTION
    POLLS -> R.string.NO_POLLS_TO_DISPLAY_DESCRIPTION
    NEWS -> R.string.NO_NEWS_YET_DESCRIPTION
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // Uses the defaults: Network type with ALL_POSTS, so the Create button is visible and its
        // click handler does nothing.
        FeedListEmpty(
            modifier = Modifier.background(VallelixTheme.colors.backgroundSecondary),
            feedFilter = ALL_POSTS,
        )
    }
}
