/*
 * Shows the notifications tab and passes each navigation request from the screen to
 * handleNavigateTo with the shared controllers. News and feed targets switch tabs there, and other
 * targets go to the generic navigation helper.
 */
package com.vallelix.feature.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.vallelix.composable.navigation.BottomBarNavController
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.feature.notifications.NotificationsScreen
import com.vallelix.usecase.kvi.AnalyticsWrapper

internal class NotificationsContent(
    private val screenModifier: Modifier,
    private val rootNavController: RootNavController,
    private val bottomBarNavController: BottomBarNavController,
    private val analytics: AnalyticsWrapper,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        NotificationsScreen(
            modifier = screenModifier,
            onNavigateTo = {
                handleNavigateTo(
                    it,
                    rootNavController,
                    bottomBarNavController,
                    analytics,
                )
            },
        )
    }
}
