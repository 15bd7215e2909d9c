/*
 * Adds the poll details destination to a navigation graph. The typed route is decoded from the
 * back stack entry to get the pollEid for PollDetailsScreen. Each navigation request from the
 * screen goes to NavigationHelpers with the current context, the root nav controller and the
 * analytics wrapper read from the composition.
 */
package com.vallelix.feature.poll.details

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
 * Registers the poll details destination; each entry rebuilds its route from the back stack entry to get
 * the pollEid.
 */
fun NavGraphBuilder.pollDetailsGraph(
    rootNavController: RootNavController
) {
    composableHorizontalSlideIn<PollDetailsRoute.PollDetails> { backStackEntry ->
        val route = backStackEntry.toRoute<PollDetailsRoute.PollDetails>()
        // The context and the analytics wrapper are composition locals, so they are read inside
        // the destination's composable content.
        val context = LocalContext.current
        val analyticsWrapper = LocalAnalyticsWrapper.current
        // remember keyed on the three inputs keeps the same lambda across recompositions and
        // builds a new one only when one of them changes. PollDetailsScreen therefore does not see
        // a new callback on every recomposition.
        PollDetailsScreen(
            pollEid = route.pollEid,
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
