/*
 * Registers a nested navigation graph for the user profile screens. It starts at the profile
 * screen, which slides in vertically; the details, add-bio and organizations screens slide in
 * horizontally. Each destination decodes its arguments from the typed back stack route. It also
 * builds a remembered callback that passes NavigateTo requests to
 * NavigationHelpers.handleNavigateTo, together with the current context, the root controller and
 * the analytics wrapper.
 */
package com.vallelix.feature.profile.user

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import androidx.navigation.toRoute
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.extensions.composableHorizontalSlideIn
import com.vallelix.extensions.composableVerticalSlideIn
import com.vallelix.feature.profile.user.addbio.AddBioScreen
import com.vallelix.feature.profile.user.details.UserProfileDetailScreen
import com.vallelix.feature.profile.user.organizations.UserProfileOrganizationsScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.helpers.NavigationHelpers

/**
 * Navigation requests from these screens go through rootNavController.controller, not through a
 * controller scoped to this nested graph.
 */
fun NavGraphBuilder.userProfileGraph(rootNavController: RootNavController) {
    // Entering UserProfileRootRoute lands on UserProfileRoute.UserProfile because it is the
    // startDestination.
    navigation<UserProfileRootRoute>(
        startDestination = UserProfileRoute.UserProfile::class,
    ) {
        composableVerticalSlideIn<UserProfileRoute.UserProfile> { backStackEntry ->
            val context = LocalContext.current
            val wrapper = LocalAnalyticsWrapper.current
            val userEid = backStackEntry.toRoute<UserProfileRoute.UserProfile>().userEid
            // Keyed on context, rootNavController and wrapper, so the lambda is rebuilt only when
            // one of them changes. Otherwise the screen keeps the same callback instance across
            // recompositions.
            val onNavigate = remember(context, rootNavController, wrapper) {
                { to: NavigateTo ->
                    NavigationHelpers.handleNavigateTo(context, rootNavController.controller, to, wrapper)
                }
            }
            UserProfileScreen(
                userEid,
                onNavigateTo = onNavigate
            )
        }
        composableHorizontalSlideIn<UserProfileRoute.UserProfileDetails> { backStackEntry ->
            val context = LocalContext.current
            val wrapper = LocalAnalyticsWrapper.current
            val onNavigate = remember(context, rootNavController, wrapper) {
                { to: NavigateTo ->
                    NavigationHelpers.handleNavigateTo(context, rootNavController.controller, to, wrapper)
                }
            }
            val userEid = backStackEntry.toRoute<UserProfileRoute.UserProfileDetails>().userEid
            UserProfileDetailScreen(userEid, onNavigate)
        }
        // No route arguments are read here, so the back stack entry is not named.
        composableHorizontalSlideIn<UserProfileRoute.AddBioScreen> {
            val context = LocalContext.current
            val wrapper = LocalAnalyticsWrapper.current
            val onNavigate = remember(context, rootNavController, wrapper) {
                { to: NavigateTo ->
                    NavigationHelpers.handleNavigateTo(context, rootNavController.controller, to, wrapper)
                }
            }
            AddBioScreen(onNavigate)
        }
        composableHorizontalSlideIn<UserProfileRoute.UserProfileOrganizations> { backStackEntry ->
            val context = LocalContext.current
            val wrapper = LocalAnalyticsWrapper.current
            val onNavigate = remember(context, rootNavController, wrapper) {
                { to: NavigateTo ->
                    NavigationHelpers.handleNavigateTo(context, rootNavController.controller, to, wrapper)
                }
            }
            // Decodes the route once and reads both userEid and type from the same instance.
            val route = backStackEntry.toRoute<UserProfileRoute.UserProfileOrganizations>()
            UserProfileOrganizationsScreen(route.userEid, route.type, onNavigate)
        }
    }
}
