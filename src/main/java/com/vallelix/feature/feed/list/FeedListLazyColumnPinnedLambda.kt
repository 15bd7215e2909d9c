/*
 * Renders the pinned messages as a single LazyColumn item by calling PinnedList with the captured
 * list and the four click and action callbacks. The LazyItemScope is not used.
 */
package com.vallelix.feature.feed.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vallelix.feature.feed.pinned.PinnedList
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.Message

/** lambda for LazyColumn.item{...} */
internal class FeedListLazyColumnPinnedLambda(
    private val pinnedItems: List<com.vallelix.ui.models.Message>,
    private val onItemClick: (Message) -> kotlin.Unit,
    private val onUserClick: (String) -> kotlin.Unit,
    private val onRecipientsClick: (Message) -> kotlin.Unit,
    private val onApplyAction: (com.vallelix.feature.options.message.MessageOptionsFragment.ActionsListener.ActionData) -> kotlin.Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override operator fun invoke(item: LazyItemScope) {
        // Full width and a fixed 300dp height, whatever the number of pinned messages.
        val pinnedListModifier = Modifier.fillMaxWidth().height(300.dp)

        // Padding is chained after height, so the top spacingXl and bottom spacingMd fall inside
        // the 300dp instead of adding to it; spacingXl is also passed to PinnedList as a separate
        // argument.
        PinnedList(pinnedListModifier.padding(top = VallelixTheme.spacing.spacingXl, bottom = VallelixTheme.spacing.spacingMd), pinnedItems, VallelixTheme.spacing.spacingXl, onItemClick, onUserClick, onRecipientsClick, onApplyAction)
    }
}
