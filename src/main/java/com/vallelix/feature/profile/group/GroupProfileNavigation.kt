/*
 * Registers a nested navigation graph for group profiles, keyed by GroupProfileRootRoute and
 * starting at the GroupProfile destination. Each destination rebuilds its typed route from the
 * back stack entry to read groupEid. It then hands its screen a remembered callback that forwards
 * NavigateTo requests to NavigationHelpers with the root controller and the analytics wrapper.
 */
package com.vallelix.feature.profile.group

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import androidx.navigation.toRoute

import com.vallelix.composable.navigation.RootNavController
import com.vallelix.extensions.composableHorizontalSlideIn
import com.vallelix.extensions.composableVerticalSlideIn
import com.vallelix.feature.profile.group.details.GroupProfileDetailsScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.helpers.NavigationHelpers

fun NavGraphBuilder.groupProfileGraph(rootNavController: RootNavController) {
    // Navigating to GroupProfileRootRoute lands on the start destination; the destinations read
    // groupEid from their own routes, not from the root route.
    navigation<GroupProfileRootRoute>(
        startDestination = GroupProfileRoute.GroupProfile::class
    ) {
        composableVerticalSlideIn<GroupProfileRoute.GroupProfile> { backStackEntry ->
            val context = LocalContext.current
            val analyticsWrapper = LocalAnalyticsWrapper.current
            // toRoute decodes the entry's arguments into the serializable route class.
            val groupEid = backStackEntry.toRoute<GroupProfileRoute.GroupProfile>().groupEid
            // Keyed on all three captured values, so the lambda keeps one identity across
            // recompositions and is rebuilt only when one of them changes.
            val handleNavigation = remember(context, rootNavController, analyticsWrapper) {
                { navigateTo: NavigateTo ->
                    NavigationHelpers.handleNavigateTo(
                        context,
                        rootNavController.controller,
                        navigateTo,
                        analyticsWrapper
                    )
                }
            }
            GroupProfileScreen(groupEid, handleNavigation)
        }

        // Same wiring as the profile destination, with its own route type.
        composableHorizontalSlideIn<GroupProfileRoute.GroupProfileDetails> { backStackEntry ->
            val context = LocalContext.current
            val analyticsWrapper = LocalAnalyticsWrapper.current
            val groupEid = backStackEntry.toRoute<GroupProfileRoute.GroupProfileDetails>().groupEid
            val handleNavigation = remember(context, rootNavController, analyticsWrapper) {
                { navigateTo: NavigateTo ->
                    NavigationHelpers.handleNavigateTo(
                        context,
                        rootNavController.controller,
                        navigateTo,
                        analyticsWrapper
                    )
                }
            }
            GroupProfileDetailsScreen(groupEid, handleNavigation)
        }
    }
}
