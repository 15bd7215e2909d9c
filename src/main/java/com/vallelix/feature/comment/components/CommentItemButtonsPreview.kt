/*
 * Shows CommentItemButtons in a Compose tooling preview, using a mock comment model on the theme's
 * secondary background colour with top-start alignment.
 */
package com.vallelix.feature.comment.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.vallelix.feature.comment.CommentUiMocks
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.compose.theme.VallelixTheme

@Preview
@Composable
fun CommentItemButtonsPreview() {
    val comment = CommentUiMocks.createCommentUiModel(true)
    Box(
        modifier = Modifier.background(VallelixTheme.colorScheme.bgSecondary),
        contentAlignment = Alignment.TopStart
    ) {
        // The reaction callback takes a ReactableModel.ReactionType and a Boolean and ignores
        // both, so tapping a reaction in the preview changes nothing.
        CommentItemButtons(
            model = comment,
            onReactionSelected = { _: ReactableModel.ReactionType, _: Boolean -> },
        )
    }
}
