/*
 * Connects the typed composer route to EventComposerScreen. The route's arguments become screen
 * parameters, and the screen's navigation requests go to NavigationHelpers together with the
 * hosting activity, root controller and analytics wrapper.
 */
package com.vallelix.feature.event.composer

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
 * Registers the event composer destination, entered with a horizontal slide-in. The route's type
 * says which kind of event is composed.
 */
fun NavGraphBuilder.eventComposerGraph(
    rootNavController: RootNavController
) {
    // The hosting activity must be an AppCompatActivity; the cast below throws otherwise.
    composableHorizontalSlideIn<EventComposerRoute.EventComposer> { backStackEntry ->
        val activity = LocalActivity.current as AppCompatActivity
        val analyticsWrapper = LocalAnalyticsWrapper.current
        // toRoute decodes the back stack entry's arguments into the route class. Its eventEid
        // becomes editMessageEid.
        val args = backStackEntry.toRoute<EventComposerRoute.EventComposer>()
        // The navigation lambda is remembered with activity, controller and analytics wrapper as
        // keys, so the screen gets the same instance until one of them changes.
        EventComposerScreen(
            editMessageEid = args.eventEid,
            type = args.type,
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
