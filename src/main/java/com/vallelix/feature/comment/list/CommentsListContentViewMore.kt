/*
 * Adapts a load-more action into a lazy-list item lambda that shows a full-width view-more button.
 * The isReplies flag is passed to the button unchanged, and pressing the button invokes
 * onLoadMore.
 */
package com.vallelix.feature.comment.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.ui.compose.theme.VallelixTheme

private class CommentsListContentViewMore(
    private val isReplies: Boolean,
    private val onLoadMore: () -> Unit
) : (@Composable LazyItemScope.() -> Unit) {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Padding comes after fillMaxWidth, so it insets the button within the full row width
        // instead of widening it.
        ViewMoreCommentsButton(
            onDisplayMoreComments = onLoadMore,
            isReplies = isReplies,
            modifier = Modifier
                .fillMaxWidth()
                .padding(VallelixTheme.spacing.spacingMd)
        )
    }
}
