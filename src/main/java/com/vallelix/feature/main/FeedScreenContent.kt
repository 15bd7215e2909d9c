/*
 * Shows the feed tab. The feed screen is padded below the status bar, and a brand-coloured strip
 * is drawn over the top inset. Feed navigation requests go to handleNavigateTo, and errors go to
 * the injected handleError callback.
 */
package com.vallelix.feature.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.vallelix.composable.navigation.BottomBarNavController
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.feature.feed.FeedScreen
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.usecase.kvi.AnalyticsWrapper

internal class FeedScreenContent(
    private val screenModifier: Modifier,
    private val rootNavController: RootNavController,
    private val bottomBarNavController: BottomBarNavController,
    private val analytics: AnalyticsWrapper,
    private val handleError: (Throwable?) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        Box(modifier = screenModifier) {
            // The padding keeps feed content below the status bar. Consuming the same inset stops
            // nested inset-aware children from adding that padding a second time.
            FeedScreen(
                modifier = Modifier
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .consumeWindowInsets(WindowInsets.statusBars),
                onNavigateTo = {
                    // CloseScreen is ignored, the feed stays open
                    if (it != CloseScreen) {
                        handleNavigateTo(it, rootNavController, bottomBarNavController, analytics)
                    }
                },
                onError = handleError,
            )
            // Placed after FeedScreen inside the Box so it draws on top, filling the top inset
            // area that the feed leaves empty.
            StatusBar()
        }
    }
}
