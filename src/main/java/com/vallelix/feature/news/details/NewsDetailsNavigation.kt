/*
 * Adds the news details screen to a navigation graph with a horizontal slide-in transition. Every
 * NavigateTo the screen emits is forwarded to NavigationHelpers together with the root controller,
 * the context and the analytics wrapper.
 */
package com.vallelix.feature.news.details

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.toRoute
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.extensions.composableHorizontalSlideIn
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.helpers.NavigationHelpers

/**
 * Registers the news details destination; each entry rebuilds its route from the back stack entry to get
 * the newsEid.
 */
fun NavGraphBuilder.newsDetailsGraph(
    rootNavController: RootNavController
) {
    composableHorizontalSlideIn<NewsDetailsRoute.NewsDetails> { backStackEntry ->
        val route = backStackEntry.toRoute<NewsDetailsRoute.NewsDetails>()
        // Composition locals can only be read during composition, so they are captured here for
        // use inside the lambda below.
        val context = LocalContext.current
        val analyticsWrapper = LocalAnalyticsWrapper.current
        // The navigation lambda is remembered with context, controller and analytics wrapper as
        // keys, so the screen keeps one instance across recompositions until one of these changes.
        NewsDetailsScreen(
            newsEid = route.newsEid,
            onNavigateTo = remember(context, rootNavController, analyticsWrapper) {
                { nav: NavigateTo ->
                    NavigationHelpers.handleNavigateTo(
                        context,
                        rootNavController.controller,
                        nav,
                        analyticsWrapper
                    )
                }
            }
        )
    }
}
