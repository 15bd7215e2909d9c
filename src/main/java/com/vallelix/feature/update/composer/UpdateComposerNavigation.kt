/*
 * Registers the update composer destination in a navigation graph with a horizontal slide-in
 * transition. For each visit it decodes the typed UpdateComposer route from the back stack entry
 * and passes its update id, recipient id and lock flag to UpdateComposerScreen. The screen's
 * NavigateTo requests go to NavigationHelpers with the host activity, root nav controller and
 * analytics wrapper.
 */
package com.vallelix.feature.update.composer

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

fun NavGraphBuilder.updateComposerGraph(
    rootNavController: RootNavController
) {
    composableHorizontalSlideIn<UpdateComposerRoute.UpdateComposer> { backStackEntry ->
        val context = LocalActivity.current as AppCompatActivity
        val analyticsWrapper = LocalAnalyticsWrapper.current
        val destination = backStackEntry.toRoute<UpdateComposerRoute.UpdateComposer>()
        val updateEid = destination.updateEid
        val recipientEid = destination.recipientEid
        val isRecipientNonChangeable = destination.isRecipientNonChangeable
        UpdateComposerScreen(
            messageEid = updateEid,
            recipientEid = recipientEid,
            isRecipientNonChangeable = isRecipientNonChangeable,
            onNavigateTo = remember(context, rootNavController, analyticsWrapper) {
                { it: NavigateTo ->
                    NavigationHelpers.handleNavigateTo(context, rootNavController.controller, it, analyticsWrapper)
                }
            }
        )
    }
}
