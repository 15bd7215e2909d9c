package com.vallelix.feature.feed.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.ui.models.Message

/**
 * The pinned posts above the feed list, as one row of it: a pager of their cards (see
 * [FeedListLazyColumnPinnedLambda]). Opening a card reports [onMessageClick].
 */
@Composable
internal fun LazyItemScope.PinnedItemsContent(
    pinnedItems: List<Message>,
    onMessageClick: (Message) -> Unit,
    onUserClick: (String) -> Unit,
    onRecipientsClick: (Message) -> Unit,
    onActionsClick: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit,
) {
    val content = remember(pinnedItems, onMessageClick, onUserClick, onRecipientsClick, onActionsClick) {
        FeedListLazyColumnPinnedLambda(pinnedItems, onMessageClick, onUserClick, onRecipientsClick, onActionsClick)
    }
    content(this)
}
