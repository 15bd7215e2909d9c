/*
 * Draws the interaction row under a feed item, with a reaction summary at the start and a tappable
 * comment count at the end. UiLogicHelpers decides whether each part is visible, and both results
 * are cached per restriction state. A thin divider is drawn under the row and inset to match the
 * horizontal padding. The model type must be Reactable, Commentable and Restrictable at once,
 * because the row reads reactions, numComments and restrictionState from the same object.
 */
package com.vallelix.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import com.vallelix.composable.reactionscount.ReactionsCount
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.Commentable
import com.vallelix.ui.models.Reactable
import com.vallelix.ui.models.Restrictable
import com.vallelix.util.helpers.ui.UiLogicHelpers
import nl.vallelix.g4sforyou.R

@Composable
fun <T> FeedInteractions(
    modifier: Modifier,
    model: T,
    onReactionsClick: () -> Unit = {},
    onCommentsClick: () -> Unit = {},
) where T : Reactable, T : Commentable, T : Restrictable {
    val color = VallelixTheme.colorScheme.borderSecondary

    // The flag is recomputed only when restrictionState changes. Any other change to the model
    // keeps the earlier result until the restriction state differs.
    val shouldShowReactions by remember(model.restrictionState) {
        mutableStateOf(UiLogicHelpers.shouldShowReactions(model))
    }
    val shouldShowComments by remember(model.restrictionState) {
        mutableStateOf(UiLogicHelpers.shouldShowComments(model))
    }

    // drawLine works in pixels, so the same spacingLg used for the row padding is converted here.
    // This keeps the divider ends lined up with the content edges.
    val paddingHorizontalPx = with(LocalDensity.current) { VallelixTheme.spacing.spacingLg.toPx() }
    Row(
        modifier = modifier
            // Bottom divider, inset by the horizontal padding on both sides
            .drawWithCache {
                onDrawBehind {
                    drawLine(
                        color = color,
                        start = Offset(paddingHorizontalPx, size.height),
                        end = Offset(x = size.width - paddingHorizontalPx, y = size.height),
                        strokeWidth = 1.dp.toPx(),
                    )
                }
            }
            .padding(
                start = VallelixTheme.spacing.spacingLg,
                end = VallelixTheme.spacing.spacingLg,
                bottom = VallelixTheme.spacing.spacingMd,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (shouldShowReactions) {
            ReactionsCount(
                reactions = model.reactions,
                onClick = onReactionsClick,
            )
        } else {
            // With SpaceBetween, a single child would sit at the start. This empty spacer keeps
            // the comment count pushed to the end when reactions are hidden.
            Spacer(modifier = Modifier)
        }

        if (shouldShowComments) {
            // A null count renders nothing, even when comments are allowed. The count goes through
            // toInt twice: once to pick the plural form and once as the number shown in the text.
            model.numComments?.let { commentCount ->
                Text(
                    text = pluralStringResource(
                        R.plurals.NUMBER_OF_COMMENTS,
                        commentCount.toInt(),
                        commentCount.toInt(),
                    ),
                    modifier = Modifier.clickableNoRipple(onCommentsClick),
                    color = VallelixTheme.colorScheme.textQuarterary,
                    style = VallelixTheme.typography.textSmRegular,
                )
            }
        }
    }
}

/**
 * The preview uses a mocked update tile model and the default no-op click handlers.
 */
@Composable
private fun Preview() {
    VallelixTheme {
        FeedInteractions(
            modifier = Modifier,
            model = FeedUiMocks.createUpdateTileUiModel(),
        )
    }
}
