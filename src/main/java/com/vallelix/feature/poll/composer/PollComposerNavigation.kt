/*
 * Registers the poll composer destination with a horizontal slide-in transition. Its typed route
 * arguments are read from the back stack entry and passed to PollComposerScreen. Navigation
 * requests from the screen go to NavigationHelpers, together with the current activity, the root
 * controller and the analytics wrapper.
 */
package com.vallelix.feature.poll.composer

import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.toRoute

import com.vallelix.composable.navigation.RootNavController
import com.vallelix.extensions.composableHorizontalSlideIn
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.helpers.NavigationHelpers

fun NavGraphBuilder.pollComposerGraph(rootNavController: RootNavController) {
    composableHorizontalSlideIn<PollComposerRoute.PollComposer> { backStackEntry ->
        val activity = LocalActivity.current as AppCompatActivity
        val analyticsWrapper = LocalAnalyticsWrapper.current
        val args = backStackEntry.toRoute<PollComposerRoute.PollComposer>()

        PollComposerScreen(
            pollEid = args.pollEid,
            recipientEid = args.recipientEid,
            isRecipientNonChangeable = args.isRecipientNonChangeable,
            onNavigateTo = { navigateTo ->
                NavigationHelpers.handleNavigateTo(
                    activity = activity,
                    navController = rootNavController.controller,
                    navigateTo = navigateTo,
                    analytics = analyticsWrapper
                )
            }
        )
    }
}
