/*
 * Adds the update details destination to a navigation graph through composableHorizontalSlideIn.
 * It decodes the typed route from the back stack entry and passes the update id to
 * UpdateDetailsScreen. The screen's navigation requests go to NavigationHelpers along with the
 * context, the root controller and the analytics wrapper.
 */
package com.vallelix.feature.update.details

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.toRoute
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.extensions.composableHorizontalSlideIn
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.helpers.NavigationHelpers

fun NavGraphBuilder.updateDetailsGraph(
    rootNavController: RootNavController
) {
    composableHorizontalSlideIn<UpdateDetailsRoute.UpdateDetails> { backStackEntry ->
        val route = backStackEntry.toRoute<UpdateDetailsRoute.UpdateDetails>()
        val context = LocalContext.current
        val analyticsWrapper = LocalAnalyticsWrapper.current
        // The handler is remembered against the context, the controller and the analytics wrapper,
        // so it is rebuilt only when one of them changes.
        UpdateDetailsScreen(
            updateEid = route.updateEid,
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
