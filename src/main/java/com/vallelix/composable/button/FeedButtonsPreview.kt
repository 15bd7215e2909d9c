/*
 * Renders FeedButtons in the IDE preview with mock update tile data. The reaction callback ignores
 * both of its arguments.
 */
package com.vallelix.composable.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.module.data.model.domain.RestrictableModel

@Preview
@Composable
private fun FeedButtonsPreview() {
    FeedButtons(
        modifier = Modifier.fillMaxWidth(),
        model =
        FeedUiMocks.createUpdateTileUiModel().copy(
            restrictionState = RestrictableModel.State.OPEN,
        ),
        onReactionClick = { _, _ -> },
    )
}
