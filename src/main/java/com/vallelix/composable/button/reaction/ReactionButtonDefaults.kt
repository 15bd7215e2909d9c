package com.vallelix.composable.button.reaction

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import com.vallelix.util.UiSize

/** How a [ReactionButton] looks: as a button with icon and label, or as a text link (comments). */
enum class ReactionButtonType {
    BUTTON,
    TEXT,
}

/**
 * A [ReactionButton]'s settings: its look, the icon size, the direction the reactions popup is laid
 * out in, whether a press shows a ripple, whether it has a border and whether the count is shown.
 */
@Immutable
data class ReactionButtonConfig(
    val buttonType: ReactionButtonType,
    val iconSize: Dp,
    val layoutDirection: LayoutDirection,
    val showRipple: Boolean,
    val hasBorder: Boolean,
    val showReactionCount: Boolean,
)

object ReactionButtonDefaults {
    /** A reaction button with the feed's icon size, left to right, with a ripple, border and count. */
    fun config(
        buttonType: ReactionButtonType = ReactionButtonType.BUTTON,
        iconSize: Dp = UiSize.feedButtonsIconSize,
        layoutDirection: LayoutDirection = LayoutDirection.Ltr,
        showRipple: Boolean = true,
        hasBorder: Boolean = true,
        showReactionCount: Boolean = true,
    ): ReactionButtonConfig = ReactionButtonConfig(
        buttonType = buttonType,
        iconSize = iconSize,
        layoutDirection = layoutDirection,
        showRipple = showRipple,
        hasBorder = hasBorder,
        showReactionCount = showReactionCount,
    )
}
