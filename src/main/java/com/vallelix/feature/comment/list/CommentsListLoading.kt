/*
 * Draws a loading placeholder for the comments list: three rounded skeleton blocks stacked in a
 * column inside LoadingAnimationWrapper, each fainter than the one above it. A themed preview
 * renders the same placeholder.
 */
package com.vallelix.feature.comment.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.vallelix.composable.LoadingAnimationWrapper
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

@Composable
fun CommentsListLoading() = LoadingAnimationWrapper {
    Column {
        // Alpha drops by 0.3 per index, giving 1.0, 0.7 and then 0.4 for the third block.
        repeat(3) { index ->
            CommentLoadingItem(
                alpha = 1f - index * 0.3f
            )
        }
    }
}

@Composable
private fun CommentLoadingItem(
    alpha: Float
) {
    // The first padding insets the background horizontally from the row edges. The padding after
    // background only shrinks the empty Spacer's content area and leaves the 130dp height
    // unchanged.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(130.dp)
            .alpha(alpha = alpha)
            .padding(horizontal = VallelixTheme.spacing.spacingMd)
            .background(
                color = VallelixTheme.colorScheme.bgTertiary,
                shape = RoundedCornerShape(VallelixTheme.radius.radiusMd)
            )
            .padding(VallelixTheme.spacing.spacingLg)
    )
}

@ThemePreview
@Composable
private fun Preview() = VallelixTheme {
    CommentsListLoading()
}
