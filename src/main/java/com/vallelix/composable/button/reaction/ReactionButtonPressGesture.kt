package com.vallelix.composable.button.reaction

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset

/**
 * Returns a press gesture handler that emits [PressInteraction] to [interactionSource]
 * for ripple feedback. No-ops when [config.showRipple] is false.
 */
internal fun reactionButtonPressGesture(
    config: ReactionButtonConfig,
    interactionSource: MutableInteractionSource
): suspend PressGestureScope.(Offset) -> Unit = { offset ->
    if (config.showRipple) {
        val press = PressInteraction.Press(offset)
        interactionSource.emit(press)
        // Suspends until the pointer lifts or the gesture is cancelled; Release is emitted in both
        // cases.
        tryAwaitRelease()
        // Release carries the same Press so the source can match and clear it.
        interactionSource.emit(PressInteraction.Release(press))
    }
}
