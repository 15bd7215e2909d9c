/*
 * Switches between a pulsing loading view, an optional placeholder and the real content, based on
 * isLoading, with delays that smooth out short flips of that flag. A saveable boolean records
 * whether the loading view is on, and it is updated only by a LaunchedEffect that waits inside
 * getContentLoadingValue. While that view is shown, its alpha fades from 1 to 0.3 over 1000ms and
 * back, and it is passed to loadingContent.
 */
package com.vallelix.composable

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable

import kotlinx.coroutines.delay

private const val DEFAULT_CONTENT_LOADING_DELAY_MILLIS = 200L
private const val DEFAULT_CONTENT_LOADING_MIN_DURATION_MILLIS = 500L

@Composable
fun ContentLoadingAnimationWrapper(
    isLoading: Boolean = false,
    usePlaceholder: Boolean = false,
    contentLoadingDelayMillis: Long = DEFAULT_CONTENT_LOADING_DELAY_MILLIS,
    contentLoadingMinDurationMillis: Long = DEFAULT_CONTENT_LOADING_MIN_DURATION_MILLIS,
    placeholder: (@Composable () -> Unit)? = null,
    loadingContent: @Composable (animatedAlpha: Float) -> Unit,
    content: @Composable () -> Unit
) {
    val isShowLoading = rememberSaveable {
        mutableStateOf(false)
    }
    // Keyed on isLoading, so a new value cancels any pending delay. With the defaults, loading
    // that ends within 200ms cancels the switch-on, and the next call returns false at once, so
    // the loading view never appears.
    LaunchedEffect(isLoading) {
        isShowLoading.value = getContentLoadingValue(
            isShowLoading.value,
            isLoading,
            contentLoadingDelayMillis,
            contentLoadingMinDurationMillis
        )
    }

    if (isShowLoading.value) {
        val infiniteTransition = rememberInfiniteTransition("loading_transition")
        val animatedAlpha by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 0.3f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1000, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "loading_alpha"
        )
        loadingContent(animatedAlpha)
    } else {
        // The placeholder is used only when usePlaceholder is true and one is given.
        if (usePlaceholder && placeholder != null) {
            placeholder()
        } else {
            content()
        }
    }
}

private suspend fun getContentLoadingValue(
    prevIsLoading: Boolean,
    newIsLoading: Boolean,
    contentLoadingDelayMillis: Long,
    contentLoadingMinDurationMillis: Long
): Boolean {
    return when {
        prevIsLoading.not() && newIsLoading -> {
            delay(contentLoadingDelayMillis)
            true
        }
        // This delay counts from when loading ends, not from when the view appeared, so the
        // loading view stays 500ms past the end of loading.
        prevIsLoading && newIsLoading.not() -> {
            delay(contentLoadingMinDurationMillis)
            false
        }
        else -> {
            newIsLoading
        }
    }
}
