/*
 * Registers the files screen as a destination with a vertical slide-in and builds it from the
 * typed route's parent folder id and type. Any navigation request the screen raises goes to
 * NavigationHelpers, along with the root controller, the current context and the analytics
 * wrapper.
 */
package com.vallelix.feature.files

import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.toRoute
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.extensions.composableVerticalSlideIn
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.helpers.NavigationHelpers

fun NavGraphBuilder.filesGraph(rootNavController: RootNavController) {
    composableVerticalSlideIn<FilesScreenRoute.FilesScreen> { backStackEntry ->
        val context = LocalContext.current
        val analyticsWrapper = LocalAnalyticsWrapper.current

        // The back stack entry's arguments are rebuilt into the serializable route class, so the
        // type given here must match the destination type registered above.
        val route = backStackEntry.toRoute<FilesScreenRoute.FilesScreen>()
        val parentFolderEid = route.parentFolderEid
        val parentFolderType = route.parentFolderType

        FilesScreen(
            parentEid = parentFolderEid,
            parentType = parentFolderType,
            onNavigateTo = { navigateTo ->
                NavigationHelpers.handleNavigateTo(
                    activity = context,
                    navController = rootNavController.controller,
                    navigateTo = navigateTo as NavigateTo,
                    analytics = analyticsWrapper,
                )
            },
        )
    }
}
