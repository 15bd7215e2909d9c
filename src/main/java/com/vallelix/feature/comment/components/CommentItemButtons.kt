/*
 * Draws the action row under a comment: a reaction button, a middle dot and the reaction count, an
 * optional vertical divider, then a clickable reply label with the reply count. The model can be
 * any type that is HasReplies, Reactable and Restrictable. Whether each group shows is decided by
 * UiLogicHelpers and by restrictionState.isLocked. The callbacks are only passed through to child
 * composables. The one piece of local state is the remembered divider flag.
 */
package com.vallelix.feature.comment.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.vallelix.composable.button.reaction.ReactionButton
import com.vallelix.composable.button.reaction.ReactionButtonDefaults
import com.vallelix.composable.button.reaction.ReactionButtonType
import com.vallelix.composable.button.reaction.ReactionHelpers
import com.vallelix.composable.reactionscount.ReactionsCount
import com.vallelix.composable.reactionscount.ReactionsCountDefaults
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.comment.CommentUiMocks
import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.HasReplies
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Restrictable
import com.vallelix.util.helpers.ui.UiLogicHelpers
import nl.vallelix.g4sforyou.R

@Composable
fun <T> CommentItemButtons(
    modifier: Modifier = Modifier,
    model: T,
    onReactionSelected: (ReactableModel.ReactionType, Boolean) -> Unit = { _, _ -> },
    onReplyClick: () -> Unit = { },
    onReactionsCountClick: () -> Unit = { }
) where T : HasReplies, T : Reactable, T : Restrictable {
    // The flag is cached and recomputed when model.reactions or model.restrictionState changes by
    // equality. The helper receives the whole model.
    val shouldShowVerticalLineDivider by remember(model.reactions, model.restrictionState) {
        derivedStateOf { UiLogicHelpers.shouldShowCommentItemVerticalLineDivider(model) }
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (UiLogicHelpers.shouldShowReactions(model)) {
            // A locked comment hides the reaction button but can still show the count below, so
            // users see reactions they cannot add to.
            if (!model.restrictionState.isLocked) {
                ReactionButton(
                    type = model.reactions.reactionType,
                    config =
                        ReactionButtonDefaults.config(
                            buttonType = ReactionButtonType.TEXT,
                            hasBorder = false,
                            iconSize = ReactionHelpers.commentReactionIconSizeDp
                        ),
                    onSelectReaction = onReactionSelected
                )
            }
            // A null count skips the dot, the spacer and ReactionsCount together. The count value
            // itself is not read here; ReactionsCount gets the whole reactions object.
            model.reactions.count?.let { _ ->
                if (!model.restrictionState.isLocked) {
                    Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingXxs))
                    Text(
                        text = stringResource(R.string.unicode_middle_dot),
                        style = VallelixTheme.typography.textXsRegular,
                        textAlign = TextAlign.Center,
                        color = VallelixTheme.colorScheme.textQuarterary
                    )
                }
                Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingXxs))
                ReactionsCount(
                    reactions = model.reactions,
                    config =
                        ReactionsCountDefaults.config(
                            iconSize = ReactionHelpers.commentReactionIconSizeDp,
                            textStyle = VallelixTheme.typography.textXsRegular
                        ),
                    onClick = onReactionsCountClick
                )
            }
        }

        // The divider gets spacingLg padding on both sides.
        if (shouldShowVerticalLineDivider) {
            Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingLg))
            VerticalDivider(
                modifier = Modifier
                    .width(1.dp)
                    .height(12.dp),
                color = VallelixTheme.colorScheme.borderPrimary
            )
            Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingLg))
        }

        // The reply label and count are shown or hidden together by shouldShowComments, apart from
        // whether reactions are shown.
        if (UiLogicHelpers.shouldShowComments(model)) {
            Text(
                modifier = Modifier.clickableNoRipple(onClick = onReplyClick),
                text = stringResource(R.string.REPLY),
                style = VallelixTheme.typography.textXsMedium,
                textAlign = TextAlign.Center,
                color = VallelixTheme.colorScheme.textSecondary
            )

            // With zero replies only the label shows. With the mock's numReplies of 4, the text
            // "4" follows the label after spacingXs.
            if (model.numReplies > 0) {
                Spacer(modifier = Modifier.width(VallelixTheme.spacing.spacingXs))
                Text(
                    text = model.numReplies.toString(),
                    style = VallelixTheme.typography.textXsRegular,
                    textAlign = TextAlign.Center,
                    color = VallelixTheme.colorScheme.textQuarterary
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    VallelixTheme {
        // The mock is built with hasReply = true, so the model also has a nested reply. That reply
        // is not drawn by this row.
        CommentItemButtons(
            model = CommentUiMocks.createCommentUiModel(true)
        )
    }
}
