/*
 * Shows a top bar for the event details screen that fades from transparent to a solid background
 * as the list below it scrolls. One progress value, from 0 to 1 and driven by the list's scroll
 * position, sets three things: the surface color, the backing of the icon buttons (which fades the
 * opposite way), and the title's opacity. The bar holds a back button, the event title, an
 * optional lock icon and an options menu. It passes back clicks and chosen menu actions to the
 * caller through the two callbacks.
 */
package com.vallelix.feature.event.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.composable.button.MoreOptionsButton
import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.EventTileUiModel
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

@Composable
fun EventDetailsTopBar(
    lazyListState: LazyListState,
    event: EventTileUiModel,
    onBackClick: () -> Unit = {},
    onApplyAction: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {}
) {
    // Holds the fade progress, where 0 is fully transparent and 1 is fully opaque. Using
    // rememberSaveable keeps the faded state across recreation until the scroll collector writes a
    // new value.
    val colorProgress = rememberSaveable { mutableFloatStateOf(0f) }
    val surfaceColor = lerp(
        Color.Transparent,
        VallelixTheme.colorScheme.bgPrimaryAlt,
        colorProgress.floatValue
    )
    // Fades the opposite way to the surface, so the buttons have a translucent white backing while
    // the bar is transparent and lose it once the bar is solid.
    val iconBackgroundColor = lerp(
        VallelixTheme.colorScheme.alphaWhite80,
        Color.Transparent,
        colorProgress.floatValue
    )

    // Keyed on the list state, so collection restarts if a different state is passed in. For
    // example, on item 0 with a 25px offset, progress is 25 / 50 = 0.5. On any later item,
    // progress is 1.
    LaunchedEffect(lazyListState) {
        // Fade the bar in over the first 50px of scrolling; fully opaque once past the first item
        snapshotFlow { lazyListState.firstVisibleItemScrollOffset to lazyListState.firstVisibleItemIndex }
            .collect { (offset, index) ->
                colorProgress.floatValue = if (index == 0) offset / 50f else 1f
            }
    }
    Surface(color = surfaceColor) {
        Row(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(
                    horizontal = VallelixTheme.spacing.spacingLg,
                    vertical = VallelixTheme.spacing.spacingLg
                ),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
            verticalAlignment = Alignment.CenterVertically
        ) {
            NavigationBackButton(
                modifier = Modifier.size(24.dp),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = iconBackgroundColor,
                    contentColor = VallelixTheme.colorScheme.fgQuinary
                ),
                onClick = onBackClick
            )
            // A weight of 1 gives the title all remaining width, which pushes the lock and options
            // icons to the end. Tying alpha to the progress hides the title while the bar is
            // transparent.
            Text(
                modifier = Modifier
                    .weight(
                        weight = 1f
                    )
                    .alpha(colorProgress.floatValue),
                text = event.title,
                color = VallelixTheme.colorScheme.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VallelixTheme.typography.textSmSemibold
            )

            // The lock icon is added only when the event's restriction state reports it as locked.
            if (event.restrictionState.isLocked) {
                Icon(
                    modifier = Modifier.size(16.dp),
                    painter = painterResource(R.drawable.ic_lock_locked),
                    contentDescription = "Locked",
                    tint = VallelixTheme.colorScheme.fgQuarterary
                )
            }

            // Only the container color is overridden here, so the content color stays at the
            // button defaults.
            MoreOptionsButton(
                modifier = Modifier.size(24.dp),
                model = event,
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = iconBackgroundColor,
                ),
                onApplyAction = onApplyAction
            )
        }
    }
}

/**
 * A fresh list state starts at item 0 with offset 0, so the preview shows the transparent state
 * with mock event data.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        EventDetailsTopBar(
            lazyListState = LazyListState(),
            event = FeedUiMocks.createEventTileUiModel()
        )
    }
}
