package com.vallelix.composable.avatar

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import com.vallelix.util.UiSize

/**
 * How an [Avatar] is drawn: its diameter, whether a click shows a ripple, whether it has a border
 * and whether its size follows the space it is given.
 */
@Immutable
data class AvatarConfig(
    val size: Dp,
    val showClickRipple: Boolean,
    val border: Boolean,
    val dynamicSize: Boolean,
)

object AvatarDefaults {
    /** The avatar config with the feed's avatar size and a click ripple, unless told otherwise. */
    fun config(
        size: Dp = UiSize.feedAvatarSize,
        showClickRipple: Boolean = true,
        border: Boolean = false,
        dynamicSize: Boolean = false,
    ): AvatarConfig = AvatarConfig(
        size = size,
        showClickRipple = showClickRipple,
        border = border,
        dynamicSize = dynamicSize,
    )
}
