/*
 * Supplies an alpha value to its content for a loading placeholder. When animation is on, an
 * infinite transition produces a value that fades down and back. Reading that value here
 * recomposes the content as it changes. When animation is off, the content gets a constant value
 * instead.
 */
package com.vallelix.composable

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue

// While animated, pulses the alpha handed to content between 1 and 0.3; otherwise passes a fixed 1
@Composable
fun LoadingAnimationWrapper(animated: Boolean = true, content: @Composable (alpha: Float) -> Unit) {
    if (animated) {
        val infiniteTransition = rememberInfiniteTransition(label = "loading_transition")
        // Each leg is a 1000 ms linear tween, and Reverse runs it back, so a full 1 → 0.3 → 1
        // cycle takes 2000 ms. For example, at 500 ms alpha is 1 − 0.7 × 0.5 = 0.65.
        val alpha by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 0.3f,
            animationSpec =
                infiniteRepeatable(
                    animation = tween(1000, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse
                ),
            label = "loading_alpha"
        )
        content(alpha)
    } else {
        // The transition exists only inside the animated branch. Turning animated off drops it
        // from composition, and turning it back on restarts the fade from 1.
        content(1f)
    }
}
