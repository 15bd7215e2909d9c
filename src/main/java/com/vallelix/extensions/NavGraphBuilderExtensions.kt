package com.vallelix.extensions

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * A destination for route [T] that slides in from the end edge and, on back, slides out
 * towards it; the screen below stays in place.
 */
inline fun <reified T : Any> NavGraphBuilder.composableHorizontalSlideIn(
    noinline content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    composable<T>(
        enterTransition = { slideInHorizontally { fullWidth -> fullWidth } },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { slideOutHorizontally { fullWidth -> fullWidth } },
        content = content,
    )
}

/**
 * A destination for route [T] that slides up from the bottom edge and, on back, slides down
 * out again; the screen below stays in place.
 */
inline fun <reified T : Any> NavGraphBuilder.composableVerticalSlideIn(
    noinline content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    composable<T>(
        enterTransition = { slideInVertically { fullHeight -> fullHeight } },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { slideOutVertically { fullHeight -> fullHeight } },
        content = content,
    )
}

/** A destination for route [T] that appears and leaves without animation. */
inline fun <reified T : Any> NavGraphBuilder.composableNoTransition(
    noinline content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    composable<T>(
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None },
        content = content,
    )
}
