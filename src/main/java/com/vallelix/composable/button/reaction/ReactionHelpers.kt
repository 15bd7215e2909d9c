/*
 * Holds shared geometry, resource lookup and gesture logic for a long-press reaction popup. Hit
 * points map each reaction type to a horizontal pixel range built by calculateAndAddHitPoint, and
 * isXHitPointMatch tests a pointer x, shifted by dragXOffset, against those ranges. Both the tap
 * path (checkHitPointsOnTap) and the drag modifier (reactionsDragGestureListener) report the
 * matched type through hoveredReactionCallback. On release or drag end, the hovered type goes to
 * onSelectReaction, the popup is hidden and the hover is cleared. The remaining members size and
 * place the popup from the number of ReactionType entries and map each type to a colour, drawable
 * and string.
 */
package com.vallelix.composable.button.reaction

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.composed
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.vallelix.module.data.model.domain.ReactableModel
import com.vallelix.ui.compose.theme.VallelixTheme

import kotlin.math.roundToInt

import nl.vallelix.g4sforyou.R

object ReactionHelpers {

    /**
     * Centres the label over a hit range, then shifts it left by the spacing and half the label
     * width; for example, range 100..140, spacing 8 and label 30 give 100 + 20 - 8 - 15 = 97.
     */
    @Composable
    fun calculateReactionLabelOffsetX(
        offset: ClosedFloatingPointRange<Float>,
        buttonAndPopupSpacingPx: Float,
        labelWidthPx: Float
    ): Float = offset.start +
        (offset.endInclusive - offset.start) / 2 -
        buttonAndPopupSpacingPx -
        labelWidthPx / 2

    /**
     * Builds the vertical band in which drag positions may count as hits, reaching from above the
     * popup down to below the press point; each input is rounded on its own before combining.
     */
    fun getDragYScope(
        offset: Offset,
        popupOffsetY: Float,
        popupVisibleHeightPx: Float
    ): IntRange {
        val dragY = offset.y.roundToInt()
        // Example: y 500, popupOffsetY 120 and visible height 64 give 500 - 120 - 128 = 252 up to
        // 500 + 128 = 628.
        return dragY - popupOffsetY.roundToInt() - 2 * popupVisibleHeightPx.roundToInt()..
            dragY + 2 * popupVisibleHeightPx.roundToInt()
    }

    /**
     * Only x is tested, and the range includes both ends, so y must be checked separately where it
     * matters.
     */
    fun isXHitPointMatch(
        hitPoint: Map.Entry<ReactableModel.ReactionType, ClosedFloatingPointRange<Float>>,
        dragOffset: Offset,
        dragXOffset: Float
    ): Boolean = hitPoint.value.contains(dragOffset.x + dragXOffset)

    /**
     * Returns a new map and leaves the receiver unchanged; an existing entry for the same type is
     * replaced.
     */
    fun Map<ReactableModel.ReactionType, ClosedFloatingPointRange<Float>>.calculateAndAddHitPoint(
        iconStartX: Float,
        iconWidth: Float,
        reactionSpacingPx: Float,
        reactionType: ReactableModel.ReactionType
    ): Map<ReactableModel.ReactionType, ClosedFloatingPointRange<Float>> {
        val mutableHitPoints = this.toMutableMap()
        // Each side is widened by half the spacing so that neighbouring ranges meet; for example,
        // an icon at 40 with width 32 and spacing 8 covers 36..76, and the next icon at 80 starts
        // at 76. Because lookups use firstOrNull, the shared edge goes to whichever entry iterates
        // first.
        mutableHitPoints[reactionType] =
            (iconStartX - reactionSpacingPx / 2)..(iconStartX + iconWidth + reactionSpacingPx / 2)
        return mutableHitPoints
    }

    /**
     * Press sets the hover from the first pointer's x alone, with no y band. Release selects the
     * hoveredReaction passed in rather than testing the position again. Other event types are
     * ignored, and event.changes must not be empty, or first() throws.
     */
    fun checkHitPointsOnTap(
        event: PointerEvent,
        dragXOffset: Float,
        hitPoints: Map<ReactableModel.ReactionType, ClosedFloatingPointRange<Float>>,
        hoveredReaction: ReactableModel.ReactionType?,
        hoveredReactionCallback: (ReactableModel.ReactionType?) -> Unit,
        onSelectReaction: (reactionType: ReactableModel.ReactionType, isUserAction: Boolean) -> Unit,
        showPopupCallback: (Boolean) -> Unit
    ) {
        when (event.type) {
            PointerEventType.Press -> {
                val longPressOffset = event.changes.first().position
                hoveredReactionCallback(
                    hitPoints.entries.firstOrNull {
                        ReactionHelpers.isXHitPointMatch(it, longPressOffset, dragXOffset)
                    }?.key
                )
            }

            PointerEventType.Release -> {
                hoveredReaction?.let { onSelectReaction(it, true) }
                showPopupCallback(false)
                hoveredReactionCallback(null)
            }
        }
    }

    /**
     * True only for the index of the last ReactionType entry; any other value, including
     * negatives, gives false.
     */
    fun isLastReactionType(index: Int): Boolean {
        return index == ReactableModel.ReactionType.entries.size - 1
    }

    @Composable
    fun getTextColorForReactionType(type: ReactableModel.ReactionType?): Color = when (type) {
        ReactableModel.ReactionType.LIKE -> VallelixTheme.colorScheme.utilityReactionLike
        ReactableModel.ReactionType.LOVE -> VallelixTheme.colorScheme.utilityReactionLove
        ReactableModel.ReactionType.CELEBRATE -> VallelixTheme.colorScheme.utilityReactionCelebration
        ReactableModel.ReactionType.LAUGH -> VallelixTheme.colorScheme.utilityReactionLaugh
        ReactableModel.ReactionType.SURPRISED -> VallelixTheme.colorScheme.utilityReactionWoow
        ReactableModel.ReactionType.SAD -> VallelixTheme.colorScheme.utilityReactionSad
        else -> VallelixTheme.colorScheme.fgTertiary
    }

    /**
     * Icon size plus medium spacing above and below; the getter is composable because it reads the
     * theme.
     */
    val popupVisibleHeight: Dp
        @Composable get() = reactionPopupIconSizeDp + VallelixTheme.spacing.spacingMd * 2

    val commentReactionIconSizeDp: Dp = 18.dp

    val reactionPopupIconSizeDp: Dp = 32.dp

    /**
     * Centres the popup horizontally; the result is negative when the popup is wider than the
     * screen.
     */
    fun calculatePopupPositionX(screenWidthPx: Float, popupWidth: Float) =
        (screenWidthPx - popupWidth) / 2

    /**
     * Only the invisible padding is rounded after conversion, so the sum stays a Float; for
     * example, 64 + 16 + round(5.3) = 85.
     */
    fun Density.calculatePopupOffsetY(
        popupVisibleHeightPx: Float,
        buttonAndPopupSpacing: Dp,
        popupInvisibleTopPadding: Dp
    ) = popupVisibleHeightPx + buttonAndPopupSpacing.toPx() + popupInvisibleTopPadding.toPx().roundToInt()

    /**
     * One icon per entry, one gap between each pair and padding on both sides; for example, with 6
     * entries, spacing 4dp and padding 8dp this is 192 + 20 + 16 = 228dp.
     */
    fun calculatePopupWidth(reactionSpacing: Dp, reactionsHorizontalPadding: Dp): Dp =
        reactionPopupIconSizeDp * ReactableModel.ReactionType.entries.size +
            reactionSpacing * (ReactableModel.ReactionType.entries.size - 1) +
            reactionsHorizontalPadding * 2

    fun getDrawableIdForReactionType(
        reactionType: ReactableModel.ReactionType?,
        withBackground: Boolean = false
    ): Int {
        // Null, and any unlisted type, gives the inactive like icon, and withBackground is then
        // ignored.
        return when (reactionType) {
            ReactableModel.ReactionType.LIKE -> if (withBackground) R.drawable.ic_reaction_like_with_bg else R.drawable.ic_reaction_like
            ReactableModel.ReactionType.LOVE -> if (withBackground) R.drawable.ic_reaction_love_with_bg else R.drawable.ic_reaction_love
            ReactableModel.ReactionType.CELEBRATE -> if (withBackground) R.drawable.ic_reaction_celebrate_with_bg else R.drawable.ic_reaction_celebrate
            ReactableModel.ReactionType.LAUGH -> if (withBackground) R.drawable.ic_reaction_laugh_with_bg else R.drawable.ic_reaction_laugh
            ReactableModel.ReactionType.SURPRISED -> if (withBackground) R.drawable.ic_reaction_surprised_with_bg else R.drawable.ic_reaction_surprised
            ReactableModel.ReactionType.SAD -> if (withBackground) R.drawable.ic_reaction_sad_with_bg else R.drawable.ic_reaction_sad
            else -> R.drawable.ic_reaction_like_inactive
        }
    }

    /**
     * Null, and any unlisted type, falls back to the LIKE label.
     */
    fun getStringIdForReactionType(reactionType: ReactableModel.ReactionType?): Int = when (reactionType) {
        ReactableModel.ReactionType.LIKE -> R.string.LIKE
        ReactableModel.ReactionType.LOVE -> R.string.LOVE
        ReactableModel.ReactionType.CELEBRATE -> R.string.CELEBRATE
        ReactableModel.ReactionType.LAUGH -> R.string.LAUGH
        ReactableModel.ReactionType.SURPRISED -> R.string.SURPRISED
        ReactableModel.ReactionType.SAD -> R.string.SAD
        else -> R.string.LIKE
    }

    /**
     * Places the label below the popup's padding and text height, plus two extra-small spacings
     * converted to pixels.
     */
    fun calculateReactionLabelOffsetY(
        popupVerticalPadding: Float,
        textHeight: Float,
        density: Density,
        spacingXs: Dp
    ): Float = popupVerticalPadding + textHeight + with(density) { (spacingXs * 2).toPx() }

    /**
     * The values are wrapped in rememberUpdatedState because pointerInput(Unit) starts its block
     * once and keeps it running across recompositions, so the lambdas read these states to see the
     * current values.
     */
    fun Modifier.reactionsDragGestureListener(
        popupOffsetY: Float,
        dragXOffset: Float = 0f,
        popupVisibleHeight: Float,
        hoveredReaction: ReactableModel.ReactionType?,
        hitPoints: Map<ReactableModel.ReactionType, ClosedFloatingPointRange<Float>>,
        hoveredReactionCallback: (ReactableModel.ReactionType?) -> Unit,
        showPopupCallback: (Boolean) -> Unit,
        onSelectReaction: (reactionType: ReactableModel.ReactionType, isUserAction: Boolean) -> Unit
    ) = composed {
        val popupOffsetYState = rememberUpdatedState(popupOffsetY)
        val dragXOffsetState = rememberUpdatedState(dragXOffset)
        val popupVisibleHeightState = rememberUpdatedState(popupVisibleHeight)
        val hoveredReactionState = rememberUpdatedState(hoveredReaction)
        val hitPointsState = rememberUpdatedState(hitPoints)
        pointerInput(Unit) {
            // Per-gesture state, reset at each drag start; the band is fixed from the long-press
            // position for the whole drag.
            var dragYScope: IntRange = IntRange.EMPTY
            var hasDragged: Boolean = false
            detectDragGesturesAfterLongPress(
                onDragStart = { offset ->
                    hasDragged = false
                    dragYScope = getDragYScope(offset, popupOffsetYState.value, popupVisibleHeightState.value)
                },
                onDragEnd = {
                    if (hoveredReactionState.value == null && hasDragged) {
                        // The pointer moved but ended outside every icon, so the popup is closed
                        // without a selection.
                        showPopupCallback(false)
                    } else {
                        // A hovered type is selected. With no hover and no movement (a long press
                        // lifted in place), nothing runs here and the popup stays shown.
                        hoveredReactionState.value?.let {
                            onSelectReaction(it, true)
                            hoveredReactionCallback(null)
                            showPopupCallback(false)
                        }
                    }
                    dragYScope = IntRange.EMPTY
                },
                onDragCancel = { hoveredReactionCallback(null) },
                onDrag = { change, _ ->
                    hasDragged = true
                    val hitPoint = hitPointsState.value.entries.firstOrNull {
                        // A hit needs both an x match and a y inside the band; positions outside
                        // the band report null, which clears the hover.
                        ReactionHelpers.isXHitPointMatch(it, change.position, dragXOffsetState.value) &&
                            change.position.y.roundToInt() in dragYScope
                    }?.key
                    hoveredReactionCallback(hitPoint)
                }
            )
        }
    }
}
