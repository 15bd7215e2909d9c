/*
 * Shows a full-width CommentItem in a Compose tooling preview, built from a mock comment model.
 */
package com.vallelix.feature.comment.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.vallelix.feature.comment.CommentUiMocks

@Preview
@Composable
fun CommentItemPreview() {
    val modifier = Modifier.fillMaxWidth()
    val comment = CommentUiMocks.createCommentUiModel(true)

    // The react, report and edit callbacks are all empty lambdas, so interactions in the preview
    // have no effect.
    CommentItem(
        modifier = modifier,
        comment = comment,
        onReact = { _, _ -> },
        onReportClick = {  },
        onEditClick = {  },
    )
}
