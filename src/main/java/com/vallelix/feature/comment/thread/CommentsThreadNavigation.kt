/*
 * Registers the comment-thread destination on a navigation graph and renders its screen from the
 * typed route's two ids. Screen navigation requests go to a shared helper, together with the root
 * controller, current context and analytics wrapper.
 */
package com.vallelix.feature.comment.thread

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.toRoute
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.extensions.composableHorizontalSlideIn
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.helpers.NavigationHelpers

fun NavGraphBuilder.commentsThreadGraph(
    rootNavController: RootNavController
) {
    // The route type both selects this destination and is decoded from the back stack entry's
    // arguments.
    composableHorizontalSlideIn<CommentThreadRoute.CommentThread> { navBackStackEntry ->
        val route = navBackStackEntry.toRoute<CommentThreadRoute.CommentThread>()
        val context = LocalContext.current
        val wrapper = LocalAnalyticsWrapper.current
        // The callback is remembered on context, controller and wrapper, so recompositions reuse
        // one instance until one of these changes.
        CommentsThreadScreen(
            parentCommentEid = route.parentCommentEid,
            parentEid = route.parentEid,
            onNavigateTo = remember(context, rootNavController, wrapper) {
                { navigateTo: NavigateTo ->
                    NavigationHelpers.handleNavigateTo(
                        activity = context,
                        navController = rootNavController.controller,
                        navigateTo = navigateTo,
                        analytics = wrapper
                    )
                }
            }
        )
    }
}
