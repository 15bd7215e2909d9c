/*
 * Renders a reaction button that sets or removes a reaction on tap. On long press it opens a popup
 * row of every reaction type, picked by tap or drag. ReactionButton owns the shared state: popup
 * visibility, the hovered reaction, the button's screen x and a map of each reaction icon's
 * screen-x range. It passes that state down to ReactionsPopup, and the popup's ReactionsRow fills
 * the range map as its icons are laid out. A drag converts screen x into a hovered reaction
 * through that map; HoveredReactionLabel and Reaction read the hovered value to show a name bubble
 * and enlarge the icon, and ending the drag selects it. The (ReactionType, Boolean) callbacks
 * report the chosen type and whether it is being set (true) or removed (false).
 */
package com.vallelix.composable.button.reaction

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.vallelix.composable.button.reaction.ReactionHelpers.calculateAndAddHitPoint
import com.vallelix.composable.button.reaction.ReactionHelpers.calculatePopupOffsetY
import com.vallelix.composable.button.reaction.ReactionHelpers.calculatePopupPositionX
import com.vallelix.composable.button.reaction.ReactionHelpers.calculatePopupWidth
import com.vallelix.composable.button.reaction.ReactionHelpers.calculateReactionLabelOffsetX
import com.vallelix.composable.button.reaction.ReactionHelpers.calculateReactionLabelOffsetY
import com.vallelix.composable.button.reaction.ReactionHelpers.getDrawableIdForReactionType
import com.vallelix.composable.button.reaction.ReactionHelpers.getStringIdForReactionType
import com.vallelix.composable.button.reaction.ReactionHelpers.getTextColorForReactionType
import com.vallelix.composable.button.reaction.ReactionHelpers.isLastReactionType
import com.vallelix.composable.button.reaction.ReactionHelpers.popupVisibleHeight
import com.vallelix.composable.button.reaction.ReactionHelpers.reactionPopupIconSizeDp
import com.vallelix.composable.button.reaction.ReactionHelpers.reactionsDragGestureListener
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.module.data.model.domain.ReactableModel.ReactionType
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiSize
import kotlin.math.roundToInt
import nl.vallelix.g4sforyou.R

/**
 * type is the current reaction, or null when there is none. config chooses the icon-plus-label or
 * label-only style and supplies the icon size and the popup's layout direction.
 */
@Composable
fun ReactionButton(
    modifier: Modifier = Modifier,
    type: ReactionType?,
    config: ReactionButtonConfig = ReactionButtonDefaults.config(),
    onSelectReaction: (ReactionType, Boolean) -> Unit,
) {
    // Set by a long press and cleared by dismiss, by a popup selection or when a popup drag ends;
    // the popup is composed only while this is true.
    val popupShown = remember { mutableStateOf(false) }
    val buttonType = config.buttonType
    // Keyed on type and buttonType so the drawable id is looked up again when either changes; the
    // second argument tells the lookup whether the text style is in use.
    val icon = remember(type, buttonType) { mutableIntStateOf(getDrawableIdForReactionType(type, buttonType == ReactionButtonType.TEXT)) }
    val label = remember(type) { mutableIntStateOf(getStringIdForReactionType(type)) }
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val haptic = LocalHapticFeedback.current
    val interactionSource = remember { MutableInteractionSource() }
    // Keyless remember: this and the other pixel values below are computed from density and screen
    // width once, at first composition, and kept for the life of this composition.
    val screenWidthPx = remember { mutableFloatStateOf(with(density) { configuration.screenWidthDp.dp.toPx() }) }
    val popupInvisibleTopPadding = VallelixTheme.spacing.spacing5Xl
    val popupVerticalPadding = VallelixTheme.spacing.spacingLg
    val visiblePopupHeight = popupVisibleHeight
    val visiblePopupHeightPx = remember { mutableFloatStateOf(with(density) { visiblePopupHeight.toPx() }) }
    val reactionSpacing = VallelixTheme.spacing.spacingXl
    // Vertical distance in px from the button up to the popup, derived from the visible pill
    // height and both paddings; ReactionsPopup negates it for the Popup's y offset.
    val offsetY = remember { mutableFloatStateOf(density.calculatePopupOffsetY(visiblePopupHeightPx.floatValue, popupVerticalPadding, popupInvisibleTopPadding)) }
    val popupWidth = remember { mutableFloatStateOf(with(density) { calculatePopupWidth(reactionSpacing, popupVerticalPadding).toPx() }) }
    // Recomputed only when popupWidth changes. screenWidthPx is the screen width in pixels, read
    // once.
    val popupX = remember(popupWidth.floatValue) { mutableFloatStateOf(calculatePopupPositionX(screenWidthPx.floatValue, popupWidth.floatValue)) }
    // Screen x of the button box's top-left corner; NaN until the first layout pass reports it
    // through onGloballyPositioned.
    val buttonX = remember { mutableFloatStateOf(Float.NaN) }
    val hoveredReaction = remember { mutableStateOf<ReactionType?>(null) }
    // Screen-x range of each popup icon, empty until ReactionsRow reports them. Written by the
    // popup and read by both drag handlers to turn a pointer x into a reaction.
    val hitPoints = remember { mutableStateOf(mapOf<ReactionType, ClosedFloatingPointRange<Float>>()) }
    // The modifier chain is built first and handed to the Box through also, so indication,
    // positioning, taps and the drag helper all act on the box that holds both the button content
    // and the popup. The drag helper gets the hoisted hover, ranges and setters so it can read and
    // change them.
    modifier.indication(interactionSource, LocalIndication.current)
        .onGloballyPositioned { buttonX.floatValue = it.positionOnScreen().x }
        .pointerInput(type) {
            // Keyed on type because onTap captures it; without the key the running detector would
            // keep the type seen when it started. Press interactions are emitted by hand so the
            // indication above shows press feedback, which detectTapGestures does not do on its
            // own.
            detectTapGestures(
                onPress = { offset ->
                    val press = PressInteraction.Press(offset)
                    interactionSource.emit(press)
                    if (tryAwaitRelease()) {
                        interactionSource.emit(PressInteraction.Release(press))
                    } else {
                        // tryAwaitRelease returns false when the gesture is cancelled, so the
                        // press is closed with Cancel instead of Release.
                        interactionSource.emit(PressInteraction.Cancel(press))
                    }
                },
                onTap = {
                    // a tap likes when nothing is selected yet, otherwise removes the current reaction
                    onSelectReaction(type ?: ReactionType.LIKE, type == null)
                },
                onLongPress = { popupShown.value = true },
            )
        }
        .reactionsDragGestureListener(
            offsetY.floatValue,
            buttonX.floatValue,
            visiblePopupHeightPx.floatValue,
            hoveredReaction.value,
            hitPoints.value,
            { hoveredReaction.value = it },
            { popupShown.value = it },
            onSelectReaction,
        ).also { m ->
            Box(
                modifier = m,
                contentAlignment = Alignment.Center,
            ) {
                // Only the BUTTON style shows an icon; TEXT shows the label alone.
                when (buttonType) {
                    ReactionButtonType.BUTTON -> ReactionButtonDefaultType(iconRes = icon.intValue, labelRes = label.intValue, type, config.iconSize)
                    ReactionButtonType.TEXT -> ReactionButtonTextType(labelRes = label.intValue, type)
                }
                // The Popup is composed inside the button's Box, so its offsets are measured from
                // the button's position.
                if (popupShown.value) {
                    // A selection closes the popup before it is forwarded, so choosing a reaction
                    // never leaves the popup open.
                    ReactionsPopup(
                        anchorX = buttonX.floatValue,
                        offsetY = offsetY.floatValue,
                        popupX = popupX.floatValue,
                        popupWidth = popupWidth.floatValue,
                        reactionSpacing = reactionSpacing,
                        popupTopPadding = popupInvisibleTopPadding,
                        popupVisibleHeight = visiblePopupHeightPx.floatValue,
                        hoveredReaction = hoveredReaction.value,
                        hitPoints = hitPoints.value,
                        layoutDirection = config.layoutDirection,
                        onShowPopupChange = { popupShown.value = it },
                        onHoveredReactionChange = { hoveredReaction.value = it },
                        onHitPointsChange = { pairs -> hitPoints.value = pairs },
                        onSelectReaction = { reactionType: ReactionType, selected: Boolean ->
                            popupShown.value = false
                            onSelectReaction(reactionType, selected)
                        },
                    )
                }
            }
        }

    // Keyed on the hovered value, so each change to a new non-null reaction gives one segment
    // tick, while clearing the hover to null gives none.
    LaunchedEffect(hoveredReaction.value) {
        if (hoveredReaction.value == null) return@LaunchedEffect
        haptic.performHapticFeedback(HapticFeedbackType.SegmentTick)
    }
}

/**
 * Shows the reaction popup above the button. anchorX and popupX are screen x values, and because a
 * Popup is placed relative to its parent (here the button), its x offset is their difference. For
 * example, popupX 40 px and anchorX 200 px give an offset of -160 px, which puts the popup's left
 * edge at screen x 40. hoveredReaction and hitPoints are read from ReactionButton's state, and all
 * changes go back through the callbacks.
 */
@Composable
private fun ReactionsPopup(
    anchorX: Float,
    offsetY: Float,
    popupX: Float,
    popupWidth: Float,
    reactionSpacing: Dp,
    popupTopPadding: Dp,
    popupVisibleHeight: Float,
    hoveredReaction: ReactionType?, // state hoisted
    hitPoints: Map<ReactionType, ClosedFloatingPointRange<Float>>, // state hoisted
    layoutDirection: LayoutDirection,
    onShowPopupChange: (Boolean) -> Unit,
    onHoveredReactionChange: (ReactionType?) -> Unit,
    onHitPointsChange: (Map<ReactionType, ClosedFloatingPointRange<Float>>) -> Unit,
    onSelectReaction: (ReactionType, Boolean) -> Unit,
) {
    val density = LocalDensity.current
    val popupVerticalPadding = VallelixTheme.spacing.spacingMd
    val popupVerticalPaddingPx = remember { mutableFloatStateOf(with(density) { popupVerticalPadding.toPx() }) }
    val popupOffsetX = remember(popupX, anchorX) { mutableFloatStateOf(popupX - anchorX) }
    // rememberUpdatedState lets the drag detector below, which restarts only when offsetY changes,
    // read the latest hover and ranges instead of the values captured when it started.
    val currentHoveredReaction = rememberUpdatedState(hoveredReaction)
    val currentHitPoints = rememberUpdatedState(hitPoints)
    // A negative y lifts the popup offsetY px above the button. With clipping off, the popup may
    // extend past the window edges; back press and outside taps dismiss it.
    Popup(
        offset = IntOffset(
            popupOffsetX.floatValue.roundToInt(),
            -offsetY.roundToInt(),
        ),
        onDismissRequest = { onShowPopupChange(false) },
        properties = PopupProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            clippingEnabled = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // A tap on the box itself closes the popup. Its vertical padding of popupTopPadding, added
        // above and below the pill, widens the area that catches these gestures.
        Box(
            modifier =
            Modifier
                .clickableNoRipple { onShowPopupChange(false) }
                .padding(vertical = popupTopPadding)
                .pointerInput(offsetY) {
                    // Drag x is local to the box, so adding popupX turns it into screen x, the
                    // same space as the hit ranges. For example, popupX 40 and a local x of 100
                    // give 140, which hovers whichever range contains 140, or none. When the drag
                    // ends, the hovered reaction (if any) is selected with true, the hover is
                    // cleared and the popup is closed, so a release over no reaction only closes
                    // it.
                    detectDragGestures(
                        onDragEnd = {
                            currentHoveredReaction.value?.let { onSelectReaction(it, true) }
                            onHoveredReactionChange(null)
                            onShowPopupChange(false)
                        },
                    ) { change, _ ->
                        val positionX = popupX + change.position.x
                        // firstOrNull takes the first entry whose range contains the point, so
                        // overlapping ranges resolve to the earlier entry in map order.
                        onHoveredReactionChange(currentHitPoints.value.entries.firstOrNull { positionX in it.value }?.key)
                    }
                }
                .reactionsDragGestureListener(
                    offsetY,
                    popupX,
                    popupVisibleHeight,
                    hoveredReaction,
                    hitPoints,
                    onHoveredReactionChange,
                    onShowPopupChange,
                    onSelectReaction,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // All three children sit at the box's top-start corner and are drawn in this order:
            // labels, then the pill background, then the icons on top.
            HoveredReactionLabel(hitPoints, hoveredReaction, popupVerticalPaddingPx.floatValue)
            ReactionsRowBackground(popupWidth)
            ReactionsRow(hoveredReaction, reactionSpacing, layoutDirection, onHitPointsChange, onSelectReaction)
        }
    }
}

/**
 * Composes one name bubble for every measured reaction and keeps all but the hovered one at alpha
 * 0, so each stays laid out and measured while hidden. A bubble shows only after its width and
 * screen x are recorded as non-zero, which keeps it from appearing at an unmeasured position. An
 * empty hitPoints composes no labels.
 */
@Composable
private fun HoveredReactionLabel(
    hitPoints: Map<ReactionType, ClosedFloatingPointRange<Float>>,
    hoveredReaction: ReactionType?,
    popupVerticalPaddingPx: Float,
) {
    val density = LocalDensity.current
    val reactionNameTopMargin = VallelixTheme.spacing.spacingXs
    // A single height shared by all labels: each label's layout writes it, and a change recomputes
    // the common y offset below.
    val reactionLabelHeight = remember { mutableFloatStateOf(0f) }
    val reactionLabelOffsetY = remember(reactionLabelHeight.floatValue) {
        mutableFloatStateOf(
            calculateReactionLabelOffsetY(
                popupVerticalPaddingPx,
                reactionLabelHeight.floatValue,
                density,
                reactionNameTopMargin,
            ),
        )
    }
    // State inside this loop is tied to each entry's position in the iteration. remember(hitPoint)
    // resets the width and x to 0 whenever that entry's range changes, which hides the label until
    // it is measured again.
    hitPoints.forEach { (reactionType, hitPoint) ->
        val reactionLabelWidth = remember(hitPoint) { mutableFloatStateOf(0f) }
        val positionX = remember(hitPoint) { mutableFloatStateOf(0f) }
        val isEnabled =
            remember(reactionLabelWidth.floatValue, positionX.floatValue, hoveredReaction) {
                derivedStateOf { reactionLabelWidth.floatValue != 0f && positionX.floatValue != 0f && hoveredReaction == reactionType }
            }
        Text(
            text = stringResource(getStringIdForReactionType(reactionType)),
            modifier =
            Modifier
                .alpha(if (isEnabled.value) 1f else 0f)
                .onGloballyPositioned {
                    // The measured width and screen x feed calculateReactionLabelOffsetX together
                    // with the reaction's hit range to place the bubble horizontally. The y offset
                    // is negated so the bubble moves upward.
                    reactionLabelWidth.floatValue = it.size.width.toFloat()
                    reactionLabelHeight.floatValue = it.size.height.toFloat()
                    positionX.floatValue = it.positionOnScreen().x
                }
                .offset(
                    x = with(density) { calculateReactionLabelOffsetX(hitPoint, positionX.floatValue, reactionLabelWidth.floatValue).toDp() },
                    y = with(density) { (-reactionLabelOffsetY.floatValue).toDp() },
                )
                .background(
                    color = VallelixTheme.colorScheme.bgPrimarySolid,
                    shape = RoundedCornerShape(VallelixTheme.radius.radiusMd),
                )
                .padding(
                    horizontal = VallelixTheme.spacing.spacingLg,
                    vertical = VallelixTheme.spacing.spacingMd,
                ),
            color = VallelixTheme.colorScheme.textWhite,
            style = VallelixTheme.typography.textXsSemibold,
        )
    }
}

/**
 * Lays out one icon per ReactionType and builds the map of their screen-x ranges. Each icon
 * reports its screen x and width once, and calculateAndAddHitPoint adds its range using the pixel
 * value of spacing; ReactionButton passes spacingXl, the same gap this Row uses. The map is handed
 * up only from the callback of the index that isLastReactionType accepts, so the other entries
 * must be added before that one reports for the hoisted map to be complete.
 */
@Composable
private fun ReactionsRow(
    hovered: ReactionType?,
    spacing: Dp,
    direction: LayoutDirection,
    onGetHitPoints: (Map<ReactionType, ClosedFloatingPointRange<Float>>) -> Unit,
    onSelectReaction: (ReactionType, Boolean) -> Unit,
) {
    val density = LocalDensity.current
    val hitPoints = remember { mutableStateOf(mapOf<ReactionType, ClosedFloatingPointRange<Float>>()) }
    val reactionSpacing = remember { mutableFloatStateOf(with(density) { spacing.toPx() }) }
    Row(
        modifier =
        Modifier.padding(
            horizontal = VallelixTheme.spacing.spacingLg,
            vertical = VallelixTheme.spacing.spacingMd,
        ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXl),
    ) {
        // For a right-to-left config the types are reversed, and i counts positions in the
        // reversed list, so isLastReactionType(i) tests the last position in this order rather
        // than a particular type.
        val typesToReverse =
            if (direction == LayoutDirection.Ltr) {
                ReactionType.entries
            } else {
                ReactionType.entries.reversed()
            }
        typesToReverse.forEachIndexed { i, reactionType ->
            Reaction(
                type = reactionType,
                hovered = hovered == reactionType,
                onPositioned = { globalPositionX, reactionWidth ->
                    hitPoints.value = hitPoints.value.calculateAndAddHitPoint(globalPositionX, reactionWidth, reactionSpacing.floatValue, reactionType)
                    if (isLastReactionType(i)) {
                        onGetHitPoints(hitPoints.value)
                    }
                },
                onClick = {
                    onSelectReaction(reactionType, true)
                },
            )
        }
    }
}

/**
 * One popup icon. When hovered, it springs to 1.5 times its size with a bouncy damping ratio of
 * 0.5 and rises by 8 dp. Both effects are draw-time transforms placed after onGloballyPositioned,
 * so they do not change the size or position it reports.
 */
@Composable
private fun Reaction(type: ReactionType, hovered: Boolean, onPositioned: (Float, Float) -> Unit, onClick: () -> Unit) {
    val density = LocalDensity.current
    // Holds a pixel value: 8 dp converted once with density. A hovered icon is translated by its
    // negative, which moves it up.
    val heightDp = remember { mutableFloatStateOf(with(density) { 8.dp.toPx() }) }
    val scale =
        animateFloatAsState(
            targetValue = if (hovered) 1.5f else 1f,
            animationSpec = spring(
                dampingRatio = 0.5f,
                visibilityThreshold = Spring.DefaultDisplacementThreshold,
            ),
            label = "scale_animation",
        )
    val translationY =
        animateFloatAsState(
            targetValue = if (hovered) -heightDp.floatValue else 0f,
            label = "translation_animation",
        )
    // Kept per type, so onPositioned fires only on the first layout and the icon's range is added
    // to the map once; later relayouts are ignored.
    val trigger = remember(type) { mutableStateOf(true) }
    Image(
        painter = painterResource(getDrawableIdForReactionType(type)),
        contentDescription = type.name,
        modifier =
        Modifier
            .onGloballyPositioned {
                if (trigger.value) {
                    onPositioned(it.positionOnScreen().x, it.size.width.toFloat())
                    trigger.value = false
                }
            }
            .size(reactionPopupIconSizeDp)
            .clickableNoRipple(onClick)
            .scale(scale.value)
            .graphicsLayer { this.translationY = translationY.value },
    )
}

/**
 * Draws the popup's visible pill: the width arrives in px and is converted to dp, the height is
 * popupVisibleHeight, and the shape is fully rounded. The 8 dp shadow is unclipped and drawn
 * before the fill, so it shows around the pill's edge.
 */
@Composable
private fun ReactionsRowBackground(width: Float) {
    val density = LocalDensity.current
    Spacer(
        modifier =
        Modifier.width(
            with(density) { width.toDp() },
        ).height(popupVisibleHeight).shadow(
            elevation = 8.dp,
            shape = RoundedCornerShape(VallelixTheme.radius.radiusFull),
            clip = false,
        ).background(
            color = VallelixTheme.colorScheme.bgPrimaryAlt,
            shape = RoundedCornerShape(VallelixTheme.radius.radiusFull),
        ),
    )
}

/**
 * With no reaction, shows the inactive like icon tinted fgTertiary and described by the LIKE
 * string; otherwise shows the drawable for iconRes. The label and its color are shown in both
 * cases, so a null type still displays labelRes.
 */
@Composable
private fun ReactionButtonDefaultType(@DrawableRes iconRes: Int, @StringRes labelRes: Int, type: ReactionType?, iconSize: Dp) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (type == null) {
            Icon(
                painter = painterResource(R.drawable.ic_reaction_like_inactive),
                contentDescription = stringResource(R.string.LIKE),
                modifier = Modifier.size(iconSize),
                tint = VallelixTheme.colorScheme.fgTertiary,
            )
        } else {
            Image(
                painter = painterResource(iconRes),
                contentDescription = stringResource(labelRes),
                modifier = Modifier.size(iconSize),
            )
        }

        Text(
            text = stringResource(labelRes),
            color = getTextColorForReactionType(type),
            style = VallelixTheme.typography.textXsMedium,
        )
    }
}

/**
 * Label-only style, using the same text and color lookups as the icon style.
 */
@Composable
private fun ReactionButtonTextType(@StringRes labelRes: Int, type: ReactionType?) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXxs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(labelRes),
            color = getTextColorForReactionType(type),
            style = VallelixTheme.typography.textXsMedium,
        )
    }
}

/**
 * Renders the button with a LIKE reaction and a no-op callback in either style. BUTTON gets full
 * width, the feed's button height and a background; TEXT wraps its content.
 */
@Composable
private fun Preview(buttonType: ReactionButtonType) {
    VallelixTheme {
        when (buttonType) {
            ReactionButtonType.BUTTON ->
                ReactionButton(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(UiSize.feedReactionsButtonHeight)
                        .background(VallelixTheme.colorScheme.bgPrimaryAlt),
                    type = ReactionType.LIKE,
                    config = ReactionButtonDefaults.config(buttonType),
                    onSelectReaction = { _, _ -> },
                )

            ReactionButtonType.TEXT ->
                ReactionButton(
                    modifier = Modifier,
                    type = ReactionType.LIKE,
                    config = ReactionButtonDefaults.config(buttonType),
                    onSelectReaction = { _, _ -> },
                )
        }
    }
}
