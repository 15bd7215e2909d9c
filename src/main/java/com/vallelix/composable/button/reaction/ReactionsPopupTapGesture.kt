package com.vallelix.composable.button.reaction

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import com.vallelix.module.data.model.domain.ReactableModel
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Returns a tap gesture handler that checks whether the user tapped a reaction icon
 * in the popup and, if so, selects it.
 */
internal fun reactionsPopupTapGesture(
    popupPositionX: Float,
    hitPoints: Map<ReactableModel.ReactionType, ClosedFloatingPointRange<Float>>,
    hoveredReaction: ReactableModel.ReactionType,
    hoveredReactionCallback: (ReactableModel.ReactionType?) -> Unit,
    onSelectReaction: (ReactableModel.ReactionType, Boolean) -> Unit,
    showPopupCallback: (Boolean) -> Unit
): suspend AwaitPointerEventScope.() -> Unit = {
    val event = awaitPointerEvent()
    ReactionHelpers.checkHitPointsOnTap(
        event,
        popupPositionX,
        hitPoints,
        hoveredReaction,
        hoveredReactionCallback,
        onSelectReaction,
        showPopupCallback
    )
}
