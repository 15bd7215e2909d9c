/*
 * Adds the news composer destination to the graph. The arguments of NewsComposerRoute.NewsComposer
 * are read back from the back stack entry and passed to NewsComposerScreen. Each NavigateTo the
 * screen raises goes to NavigationHelpers with the activity, the root controller and the analytics
 * wrapper.
 */
package com.vallelix.feature.news.composer

import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.toRoute
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.extensions.composableHorizontalSlideIn
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.helpers.NavigationHelpers

/**
 * Registers the news composer destination, entered with a horizontal slide-in.
 */
fun NavGraphBuilder.newsComposerGraph(
    rootNavController: RootNavController
) {
    composableHorizontalSlideIn<NewsComposerRoute.NewsComposer> { backStackEntry ->
        val activity = LocalActivity.current as AppCompatActivity
        val analyticsWrapper = LocalAnalyticsWrapper.current
        val args = backStackEntry.toRoute<NewsComposerRoute.NewsComposer>()
        // The callback is remembered against its three inputs, so recompositions reuse it until
        // one changes. The host activity must be an AppCompatActivity, or the cast above throws.
        NewsComposerScreen(
            messageEid = args.newsEid,
            recipientEid = args.recipientEid,
            isRecipientNonChangeable = args.isRecipientNonChangeable,
            onNavigateTo = remember(activity, rootNavController, analyticsWrapper) {
                { navigateTo: NavigateTo ->
                    NavigationHelpers.handleNavigateTo(activity, rootNavController.controller, navigateTo, analyticsWrapper)
                }
            }
        )
    }
}
