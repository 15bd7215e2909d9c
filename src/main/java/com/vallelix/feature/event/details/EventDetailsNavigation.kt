/*
 * Adds the event details screen to a navigation graph, typed by EventDetailsRoute.EventDetails and
 * shown with a horizontal slide. Each visit decodes its arguments from the back stack entry. The
 * screen gets one callback that sends its NavigateTo requests through NavigationHelpers on the
 * root controller.
 */
package com.vallelix.feature.event.details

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
 * Registers the event details destination; each entry rebuilds its route from the back stack entry to get
 * the eventEid.
 */
fun NavGraphBuilder.eventDetailsGraph(
    rootNavController: RootNavController
) {
    composableHorizontalSlideIn<EventDetailsRoute.EventDetails> { backStackEntry ->
        val route = backStackEntry.toRoute<EventDetailsRoute.EventDetails>()
        // Both values are read here, during composition, because composition locals can't be read
        // inside the lambda that runs later.
        val context = LocalContext.current
        val analyticsWrapper = LocalAnalyticsWrapper.current
        // remember is keyed on all three captured values. The screen gets the same lambda on
        // recomposition, and a new one only when the context, controller or analytics wrapper
        // changes.
        EventDetailsScreen(
            eventEid = route.eventEid,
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
