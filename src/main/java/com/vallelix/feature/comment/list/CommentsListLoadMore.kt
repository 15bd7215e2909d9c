/*
 * Wraps ViewMoreCommentsButton so it fills the row, with the theme's medium padding on every side;
 * isReplies only picks the label, and onLoadMore becomes the click.
 */
package com.vallelix.feature.comment.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.ui.compose.theme.VallelixTheme

/** The full-width button that loads the earlier comments (or replies, [isReplies]). */
@Composable
fun CommentsListLoadMore(isReplies: Boolean, onLoadMore: () -> Unit) {
    ViewMoreCommentsButton(
        onDisplayMoreComments = onLoadMore,
        isReplies = isReplies,
        modifier = Modifier
            .fillMaxWidth()
            .padding(VallelixTheme.spacing.spacingMd)
    )
}
