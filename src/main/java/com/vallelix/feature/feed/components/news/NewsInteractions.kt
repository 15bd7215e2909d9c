/*
 * Shows the reactions and comments bar under a news tile, after a small top gap. Both callbacks
 * default to no-ops and go straight to FeedInteractions as its click handlers.
 */
package com.vallelix.feature.feed.components.news

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.vallelix.composable.FeedInteractions
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.NewsTileUiModel

@Composable
fun NewsInteractions(
    news: NewsTileUiModel,
    onFirstAction: () -> Unit = {},
    onSecondAction: () -> Unit = {}
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The column uses Arrangement.Top and adds no spacing of its own, so this fixed spacingSm
        // spacer is the only gap above the bar.
        Spacer(
            modifier = Modifier.height(
                height = VallelixTheme.spacing.spacingSm
            )
        )
        // onFirstAction becomes the reactions click and onSecondAction the comments click.
        // Swapping the arguments at a call site swaps which tap runs which handler.
        FeedInteractions(
            modifier = Modifier.fillMaxWidth(),
            model = news,
            onReactionsClick = onFirstAction,
            onCommentsClick = onSecondAction
        )
    }
}
