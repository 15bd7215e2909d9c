/*
 * Draws a clickable row of overlapping reaction icons followed by the reaction count. Icon size
 * and text style come from a ReactionsCountConfig, by default ReactionsCountDefaults.config(). The
 * overlap is derived from the icon size, and z-ordering puts earlier icons on top. Only the types
 * in typeAndCountList are drawn; their per-type counts are ignored.
 */
package com.vallelix.composable.reactionscount

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.vallelix.composable.button.reaction.ReactionHelpers
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.Reactions

@Composable
fun ReactionsCount(
    modifier: Modifier = Modifier,
    reactions: Reactions,
    config: ReactionsCountConfig = ReactionsCountDefaults.config(),
    onClick: () -> Unit = {},
) {
    // Icons overlap by a quarter of their size
    val overlap by remember(config.iconSize) {
        // A 20.dp icon gives 5.dp; remember is keyed on iconSize, so the value is recomputed only
        // when the size changes.
        mutableStateOf(config.iconSize / 4)
    }

    // Because onClick sits on the outer row, tapping either the icons or the count triggers it.
    Row(
        modifier = modifier.clickableNoRipple(onClick),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Negative spacing pulls each icon left over the one before it: three 20.dp icons span
        // 3×20 − 2×5 = 50.dp instead of 60.dp.
        Row(
            horizontalArrangement = Arrangement.spacedBy(-overlap),
            verticalAlignment = Alignment.Top,
        ) {
            reactions.typeAndCountList.forEachIndexed { index, (type, _) ->
                Image(
                    modifier = Modifier
                        .size(config.iconSize)
                        .zIndex(-index.toFloat()),
                    painter = painterResource(
                        id = ReactionHelpers.getDrawableIdForReactionType(type, true),
                    ),
                    contentDescription = null,
                )
            }
        }

        // When count is null, only the icons are shown.
        reactions.count?.let { count ->
            Text(
                text = count.toString(),
                color = VallelixTheme.colorScheme.textQuarterary,
                style = config.textStyle,
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    VallelixTheme {
        val reactions = FeedUiMocks.createReactions()
        ReactionsCount(modifier = Modifier, reactions = reactions.copy(typeAndCountList = reactions.typeAndCountList))
    }
}
