/*
 * Maps loading status, loaded comments and the parent's restriction state to the view state that
 * the comments list renders. It also supplies a modifier that draws the vertical guide line beside
 * replies.
 */
package com.vallelix.feature.comment.list

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.vallelix.module.data.model.domain.RestrictableModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.CommentUiModel

internal object CommentsListHelpers {
    fun getCommentsListViewState(
        isLoading: Boolean,
        comments: List<CommentUiModel>,
        parentRestrictableState: RestrictableModel.State?,
    ): CommentsListViewState {
        val state = when {
            // Loading is shown only while nothing is loaded yet; if isLoading is true and comments
            // exist, the else branch returns Content so the existing items stay visible.
            isLoading && comments.isEmpty() -> CommentsListViewState.Loading
            !isLoading && comments.isEmpty() -> {
                when {
                    // When the parent reports comments disabled, an empty Content is returned
                    // instead of Empty, which suppresses the placeholder; a null parent state
                    // falls through to Empty.
                    parentRestrictableState?.isCommentDisabled() == true -> CommentsListViewState.Content(listOf())
                    else -> CommentsListViewState.Empty
                }
            }
            else -> CommentsListViewState.Content(comments)
        }
        return state
    }

    fun Modifier.drawReplyVerticalLine(): Modifier =
        composed {
            val density = LocalDensity.current
            val borderColor = VallelixTheme.colorScheme.borderPrimary
            val offsetDp = VallelixTheme.spacing.spacingMd + 1.dp
            // Converted to pixels once, on first composition, and kept across recompositions; for
            // example, a spacingMd of 16.dp gives 17.dp, which is 51f px at density 3.
            val offsetPx = remember { mutableFloatStateOf(with(density) { offsetDp.toPx() }) }
            // Vertical line at a fixed horizontal offset, spanning the full height
            drawWithCache {
                onDrawBehind {
                    drawLine(
                        color = borderColor,
                        start = Offset(x = offsetPx.floatValue, y = 0f),
                        end = Offset(x = offsetPx.floatValue, size.height),
                        strokeWidth = 1.dp.toPx(),
                    )
                }
            }
        }
}
