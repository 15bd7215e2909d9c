/*
 * Renders a text button whose label is one of two string resources, picked by isReplies, in the
 * theme's secondary text colour and small semibold style; the caller's modifier sizes and places
 * it.
 */
package com.vallelix.feature.comment.list

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/** "View more comments" (or "View more replies" when [isReplies]). */
@Composable
fun ViewMoreCommentsButton(
    onDisplayMoreComments: () -> Unit,
    isReplies: Boolean,
    modifier: Modifier = Modifier,
) {
    // The whole button area is the tap target.
    TextButton(onClick = onDisplayMoreComments, modifier = modifier) {
        Text(
            text = stringResource(if (isReplies) R.string.VIEW_MORE_REPLIES_BUTTON else R.string.VIEW_MORE_COMMENTS_BUTTON),
            color = VallelixTheme.colorScheme.textSecondary,
            style = VallelixTheme.typography.textSmSemibold,
        )
    }
}
