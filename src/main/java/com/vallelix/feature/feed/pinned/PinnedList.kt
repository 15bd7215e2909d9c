/*
 * Shows pinned messages as a horizontally swipeable carousel with a segmented page indicator
 * beneath it. PinnedList owns the pager state and hands the same state to the indicator, so the
 * highlighted segment follows the pager's current page. Every page goes through PinnedItem, which
 * picks a card from the message's runtime type. Click and action callbacks pass through unchanged
 * to each card.
 */
package com.vallelix.feature.feed.pinned

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.vallelix.feature.feed.pinned.news.PinnedNewsItem
import com.vallelix.feature.feed.pinned.poll.PinnedPollItem
import com.vallelix.feature.feed.pinned.update.PinnedUpdateItem
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.Message
import com.vallelix.ui.pinning.PinnedNewsItemUiModel
import com.vallelix.ui.pinning.PinnedPollUiModel
import com.vallelix.ui.pinning.PinnedUpdateUiModel
import com.vallelix.util.annotation.ThemePreview

@Composable
fun PinnedList(
    modifier: Modifier,
    items: List<Message>,
    spacing: Dp = VallelixTheme.spacing.spacingXl,
    onItemClick: (Message) -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onRecipientsClick: (Message) -> Unit = {},
    onApplyAction: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {}
) {
    // The page count comes from items.size, so an empty list gives zero pages and nothing is
    // paged.
    val state = rememberPagerState { items.size }

    Column(modifier) {
        // weight(1f) lets the pager take whatever column height the spacer and indicator leave
        // over.
        HorizontalPager(
            state = state,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentPadding = PaddingValues(horizontal = VallelixTheme.spacing.spacingXl),
            pageSpacing = VallelixTheme.spacing.spacingXl
        ) { page ->
            PinnedItem(
                Modifier.fillMaxWidth(),
                items[page],
                onItemClick,
                onUserClick,
                onRecipientsClick,
                onApplyAction
            )
        }

        // With one item the spacer and indicator are both skipped, so a single pinned message
        // fills the column alone.
        if (items.size > 1) {
            Spacer(Modifier.height(VallelixTheme.spacing.spacingLg))

            // The spacing parameter is used only here, to inset the indicator; the pager's own
            // padding always uses spacingXl.
            PinnedListPageIndicator(
                Modifier
                    .fillMaxWidth()
                    .padding(start = spacing, end = spacing),
                state
            )
        }
    }
}

@Composable
private fun PinnedListPageIndicator(modifier: Modifier, state: PagerState) {
    Row(modifier, Arrangement.spacedBy(VallelixTheme.spacing.spacingXs), Alignment.Top) {
        // One segment is drawn per page, each with weight(1f), so they split the row evenly: with
        // 4 pages each segment gets a quarter of the width left after three spacingXs gaps.
        repeat(state.pageCount) {
            // Exactly one segment, the one whose index equals currentPage, takes the brand colour;
            // all others are dimmed.
            val color = when (it) {
                state.currentPage -> VallelixTheme.colorScheme.fgBrandPrimary
                else -> VallelixTheme.colorScheme.alphaBlack10
            }
            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .height(2.dp)
                    .background(color, RoundedCornerShape(VallelixTheme.spacing.spacingXs))
            )
        }
    }
}

@Composable
internal fun PinnedItem(
    modifier: Modifier,
    message: Message,
    onItemClick: (Message) -> Unit,
    onUserClick: (String) -> Unit = {},
    onRecipientsClick: (Message) -> Unit = {},
    onApplyAction: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {}
) {
    // Any other Message subtype renders nothing, yet it still occupies a page and an indicator
    // segment.
    when (message) {
        is PinnedUpdateUiModel -> PinnedUpdateItem(
            modifier, message, onItemClick, onUserClick, onRecipientsClick, onApplyAction
        )

        is PinnedNewsItemUiModel -> PinnedNewsItem(
            modifier, message, onItemClick, onUserClick, onRecipientsClick, onApplyAction
        )

        is PinnedPollUiModel -> PinnedPollItem(
            modifier, message, onItemClick, onUserClick, onRecipientsClick, onApplyAction
        )

        else -> {}
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // Two items are enough to make the indicator appear in the preview.
        PinnedList(Modifier, buildList {
            add(preview<PinnedNewsItemUiModel>())
            add(preview<PinnedUpdateUiModel>())
        })
    }
}
