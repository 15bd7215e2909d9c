/*
 * Shows the reaction and comment actions for a feed item that is both Restrictable and Reactable.
 * UiLogicHelpers first decides whether any buttons appear at all, then decides each button
 * separately, so the row may hold both buttons, one, or none. Both buttons share one height taken
 * from UiSize.
 */
package com.vallelix.composable.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.vallelix.composable.button.reaction.ReactionButton
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Restrictable
import com.vallelix.util.UiSize
import com.vallelix.util.helpers.ui.UiLogicHelpers

@Composable
fun <T> FeedButtons(
    modifier: Modifier = Modifier,
    model: T,
    onReactionClick: (ReactableModel.ReactionType, Boolean) -> Unit = { _, _ -> },
    onCommentClick: () -> Unit = {}
) where T : Restrictable, T : Reactable {
    // Recomputed only when the restriction state changes
    val shouldShowFeedButtons by remember(model.restrictionState) {
        derivedStateOf { UiLogicHelpers.shouldShowFeedButtons(model) }
    }

    // When this is false nothing is emitted, not even an empty row taking up space.
    if (shouldShowFeedButtons) {
        val feedReactionsButtonHeight = UiSize.feedReactionsButtonHeight
        Row(
            modifier = modifier.height(feedReactionsButtonHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each visible button has weight 1f, so with both shown each takes half the width, and
            // with only one shown it fills the whole row.
            if (UiLogicHelpers.shouldShowReactions(model)) {
                // Receives the model's current reaction type and passes each selection straight to
                // onReactionClick.
                ReactionButton(
                    Modifier
                        .weight(1f)
                        .background(VallelixTheme.colorScheme.bgPrimaryAlt)
                        .height(feedReactionsButtonHeight),
                    model.reactions.reactionType,
                    onSelectReaction = onReactionClick
                )
            }

            if (UiLogicHelpers.shouldShowComments(model)) {
                // CommentButton fills the row's height itself, so only its width is set here.
                CommentButton(
                    modifier = Modifier.weight(1f),
                    onClick = onCommentClick
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    VallelixTheme {
    }
}
