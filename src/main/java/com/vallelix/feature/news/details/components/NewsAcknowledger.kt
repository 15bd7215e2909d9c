/*
 * Renders a card that asks the user to acknowledge a news item, and shows a confirmation once the
 * item is acknowledged. NewsAcknowledger layers a tinted background image under a column of icon,
 * title, description and action, and the single acknowledged flag decides every piece. While
 * unacknowledged, the action is a slider: one AnchoredDraggableState with START and END anchors is
 * shared by the thumb, which reads its offset for position, and by the progress bar, which reads
 * it for width, so the two move together. When the state settles at END, the slider turns off
 * dragging, plays a haptic confirm and calls onAcknowledge. Only a new acknowledged value from the
 * caller swaps the slider for the acknowledged badge.
 */
package com.vallelix.feature.news.details.components

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import kotlin.math.roundToInt
import nl.vallelix.g4sforyou.R

/**
 * Only the acknowledged flag and the callback flow in, so every visual choice below is derived
 * from that one boolean.
 */
@Composable
fun NewsAcknowledger(acknowledged: Boolean, onAcknowledge: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(VallelixTheme.colorScheme.bgSecondaryAlt),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(R.drawable.image_acknowledge_news_background),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(color = VallelixTheme.colorScheme.borderSecondary)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg)
                .padding(vertical = VallelixTheme.spacing.spacing3Xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AcknowledgeNewsIcon(acknowledged = acknowledged)
            Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingLg))
            AcknowledgeNewsTitle(acknowledged = acknowledged)
            Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))
            AcknowledgeNewsDescription(acknowledged = acknowledged)
            Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacing3Xl))
            // Switching to the indicator removes the slider from composition and drops its
            // remembered drag state, so if acknowledged later turns false again, a fresh slider
            // starts at START.
            when (acknowledged) {
                true -> AcknowledgedNewsIndicator()
                false -> AcknowledgeNewsSlider(onAcknowledge = onAcknowledge)
            }
        }
    }
}

@Composable
private fun AcknowledgeNewsIcon(acknowledged: Boolean) {
    // Each of the three colours animates on its own, so flipping acknowledged fades the
    // background, border and glyph between the error and success palettes instead of jumping.
    val iconBackgroundColor by animateColorAsState(
        targetValue = if (acknowledged) {
            VallelixTheme.colorScheme.utilitySuccess50
        } else {
            VallelixTheme.colorScheme.utilityError50
        },
        label = "icon_background_color"
    )
    val iconStrokeColor by animateColorAsState(
        targetValue = if (acknowledged) {
            VallelixTheme.colorScheme.utilitySuccess200
        } else {
            VallelixTheme.colorScheme.utilityError200
        },
        label = "icon_stroke_color"
    )
    val iconColor by animateColorAsState(
        targetValue = if (acknowledged) {
            VallelixTheme.colorScheme.fgSuccessPrimary
        } else {
            VallelixTheme.colorScheme.fgErrorPrimary
        },
        label = "icon_color"
    )

    Box(
        modifier = Modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(color = iconBackgroundColor)
            .border(width = 1.dp, color = iconStrokeColor, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The lambda parameter shadows the outer flag, so during the fade each layer draws the
        // icon for its own state, while both layers share the same animated tint.
        Crossfade(targetState = acknowledged, label = "icon_cross_fade") { acknowledged ->
            Icon(
                painter = painterResource(
                    if (acknowledged) R.drawable.ic_check_circle else R.drawable.ic_to_acknowledge_news
                ),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = iconColor
            )
        }
    }
}

@Composable
private fun AcknowledgeNewsSlider(onAcknowledge: () -> Unit) {
    val density = LocalDensity.current
    // The thumb size in pixels is computed once, with the density of the first composition,
    // because the anchor maths works in pixels while SLIDER_THUMB_SIZE is in dp.
    val thumbSizePx = remember { mutableFloatStateOf(with(density) { SLIDER_THUMB_SIZE.toPx() }) }
    // The state starts with no anchors, so its offset stays NaN until onSizeChanged below supplies
    // them.
    val state = remember { AnchoredDraggableState(initialValue = SliderDraggableAnchor.START) }
    var enabled by remember { mutableStateOf(true) }

    val feedback = LocalHapticFeedback.current
    // The effect runs again each time the settled anchor changes. Its first run sees START and
    // does nothing, so onAcknowledge fires only after a drag settles at END.
    LaunchedEffect(key1 = state.settledValue) {
        if (state.settledValue == SliderDraggableAnchor.END) {
            // Turning off dragging before the callback keeps the thumb from being pulled back to
            // START while the caller handles the acknowledgement.
            enabled = false
            feedback.performHapticFeedback(HapticFeedbackType.Confirm)
            onAcknowledge()
        }
    }

    Box(
        modifier = Modifier
            .background(
                color = VallelixTheme.colorScheme.buttonSecondaryColorBg,
                shape = RoundedCornerShape(VallelixTheme.radius.radiusFull)
            )
            .border(
                width = 1.dp,
                color = VallelixTheme.colorScheme.buttonSecondaryBorder,
                shape = RoundedCornerShape(VallelixTheme.radius.radiusFull)
            )
            .padding(VallelixTheme.spacing.spacingXs)
            .onSizeChanged { size ->
                if (state.anchors.size == 0) {
                    // Anchors are set only while none exist, so the first measured width fixes the
                    // drag range and later size changes leave it as it is.
                    state.updateAnchors(
                        DraggableAnchors {
                            SliderDraggableAnchor.START at 0f
                            // Because onSizeChanged follows the padding, width is the inner track.
                            // For example, a 300px track with a 28dp thumb at density 2 (56px)
                            // puts END at 244px, where the thumb's right edge meets the track's
                            // right edge.
                            SliderDraggableAnchor.END at (size.width - thumbSizePx.floatValue)
                        }
                    )
                }
            },
        contentAlignment = Alignment.CenterStart
    ) {
        // The start insets equal the thumb width plus spacing, so the label begins to the right of
        // the resting thumb and is not covered at START.
        Text(
            text = stringResource(R.string.SLIDE_TO_ACKNOWLEDGE),
            modifier = Modifier
                .padding(start = SLIDER_THUMB_SIZE)
                .padding(start = VallelixTheme.spacing.spacingXs)
                .padding(end = VallelixTheme.spacing.spacingXs)
                .padding(horizontal = VallelixTheme.spacing.spacingXxs),
            color = VallelixTheme.colorScheme.buttonSecondaryFg,
            style = VallelixTheme.typography.textSmSemibold
        )
        // Box children draw in order, so the growing bar paints over the label and the thumb
        // paints on top of the bar.
        AcknowledgeNewsProgressBar(state = state)
        AcknowledgeNewsSliderThumb(state = state, enabled = enabled)
    }
}

@Composable
private fun AcknowledgeNewsProgressBar(state: AnchoredDraggableState<SliderDraggableAnchor>) {
    val density = LocalDensity.current
    // Offset is NaN until the anchors exist, and the bar then falls back to thumb width. Otherwise
    // the width is the thumb plus the offset in dp. For example, 100px at density 2 gives 28dp +
    // 50dp = 78dp, so the bar's right edge tracks the thumb's right edge.
    val progressBarWidth = when (!state.offset.isNaN()) {
        true -> SLIDER_THUMB_SIZE + with(density) { state.offset.roundToInt().toDp() }
        false -> SLIDER_THUMB_SIZE
    }
    Spacer(
        modifier = Modifier
            .height(SLIDER_THUMB_SIZE)
            .width(progressBarWidth)
            .background(
                color = VallelixTheme.colorScheme.fgBrandPrimary,
                shape = RoundedCornerShape(VallelixTheme.radius.radius2Xl)
            )
            .padding(VallelixTheme.spacing.spacingMd)
    )
}

@Composable
private fun AcknowledgeNewsSliderThumb(
    state: AnchoredDraggableState<SliderDraggableAnchor>,
    enabled: Boolean
) {
    // Offset is applied before anchoredDraggable, so the draggable area moves with the thumb and a
    // touch is detected wherever the thumb is drawn.
    Box(
        modifier = Modifier
            .offset {
                // The lambda form reads offset during layout, so dragging moves the thumb without
                // recomposing. A NaN offset before the anchors exist is pinned to 0.
                IntOffset(
                    x = if (state.offset.isNaN()) 0 else state.offset.roundToInt(),
                    y = 0
                )
            }
            .anchoredDraggable(
                state = state,
                orientation = Orientation.Horizontal,
                enabled = enabled
            )
            .size(SLIDER_THUMB_SIZE)
            .background(
                color = VallelixTheme.colorScheme.fgBrandPrimary,
                shape = RoundedCornerShape(VallelixTheme.radius.radius2Xl)
            )
            .padding(VallelixTheme.spacing.spacingMd),
        contentAlignment = Alignment.Center
    ) {
        val painter = painterResource(R.drawable.ic_slider)
        // Unlike the decorative icons above, the thumb glyph carries a content description,
        // because it is the only interactive element here.
        Icon(
            painter = painter,
            contentDescription = stringResource(R.string.SLIDE_TO_ACKNOWLEDGE),
            tint = VallelixTheme.colorScheme.fgWhite
        )
    }
}

/**
 * The body text swaps between the prompt and the confirmation with the same flag that drives the
 * title and icon.
 */
@Composable
private fun AcknowledgeNewsDescription(acknowledged: Boolean) {
    Text(
        text = stringResource(
            if (acknowledged) R.string.ACKNOWLEDGED_NEWS_DESCRIPTION
            else R.string.ACKNOWLEDGE_NEWS_DESCRIPTION
        ),
        color = VallelixTheme.colorScheme.textSecondary,
        textAlign = TextAlign.Center,
        style = VallelixTheme.typography.textSmRegular
    )
}

/**
 * The title uses the same acknowledged switch as the description, so both always show the same
 * state.
 */
@Composable
private fun AcknowledgeNewsTitle(acknowledged: Boolean) {
    Text(
        text = stringResource(
            if (acknowledged) R.string.ACKNOWLEDGED_NEWS_TITLE
            else R.string.ACKNOWLEDGE_NEWS_TITLE
        ),
        color = VallelixTheme.colorScheme.textPrimary,
        style = VallelixTheme.typography.textLgBold
    )
}

/**
 * This badge takes the slider's place once the item is acknowledged, and it has no interaction of
 * its own.
 */
@Composable
private fun AcknowledgedNewsIndicator() {
    Text(
        text = stringResource(R.string.NEWS_ITEM_BADGE_ACKNOWLEDGED),
        modifier = Modifier
            .background(
                color = VallelixTheme.colorScheme.fgSuccessPrimary,
                shape = RoundedCornerShape(VallelixTheme.radius.radiusFull)
            )
            .padding(horizontal = VallelixTheme.spacing.spacingLg)
            .padding(vertical = VallelixTheme.spacing.spacingMd),
        color = VallelixTheme.colorScheme.textWhite,
        style = VallelixTheme.typography.textSmSemibold
    )
}

/**
 * One size drives the thumb, the bar height and minimum width, the label inset and the END anchor,
 * so changing it keeps all four aligned.
 */
private val SLIDER_THUMB_SIZE = 28.dp

/**
 * Both states are stacked so the unacknowledged slider and the acknowledged badge can be compared
 * in one preview. The empty callbacks mean that dragging to END here never changes the flag.
 */
@ThemePreview
@Composable
private fun Preview() = VallelixTheme {
    Column {
        NewsAcknowledger(acknowledged = false) {}
        NewsAcknowledger(acknowledged = true) {}
    }
}
