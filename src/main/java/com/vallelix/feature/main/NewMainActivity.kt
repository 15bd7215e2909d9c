package com.vallelix.feature.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.NavHost
import com.vallelix.composable.navigation.BottomBarNavController
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.composable.navigation.rememberAppNavControllers
import com.vallelix.feature.comment.thread.commentsThreadGraph
import com.vallelix.feature.event.composer.eventComposerGraph
import com.vallelix.feature.event.details.eventDetailsGraph
import com.vallelix.feature.files.filesGraph
import com.vallelix.feature.main.topbar.MainRootRoute
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.feature.news.composer.newsComposerGraph
import com.vallelix.feature.news.details.newsDetailsGraph
import com.vallelix.feature.poll.composer.pollComposerGraph
import com.vallelix.feature.poll.details.pollDetailsGraph
import com.vallelix.feature.profile.group.groupProfileGraph
import com.vallelix.feature.profile.user.userProfileGraph
import com.vallelix.feature.stream.chat.ui.streamChatGraph
import com.vallelix.feature.update.composer.updateComposerGraph
import com.vallelix.feature.update.details.updateDetailsGraph
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.JoinNetwork
import com.vallelix.util.helpers.NavigationHelpers

@Composable
internal fun VallelixApp(
    state: MainState,
    onJoinNewNetwork: (JoinNetwork) -> Unit,
    onCheckPreCondition: (NetworkResponse?) -> Unit
) {
    val (rootNavController, bottomBarNavController) = rememberAppNavControllers()

    with(state) {
        // One-shot events are consumed on behalf of the state that owns them
        LaunchedEffect(state.newsListNavigation) {
            // Keyed on the event itself, so a new event value relaunches this effect, and
            // navigation happens only when get returns non-null.
            newsListNavigation.get(state)?.let {
                NavigationHelpers.navigateMainRoute(
                    it,
                    rootNavController,
                    bottomBarNavController
                )
            }
        }
        // Same keying as the news event. MainRoute.Chat takes no argument, so the event's value is
        // only checked for null.
        LaunchedEffect(state.chatListNavigation) {
            chatListNavigation.get(state)?.let {
                NavigationHelpers.navigateMainRoute(
                    MainRoute.Chat,
                    rootNavController,
                    bottomBarNavController
                )
            }
        }
        // The theme wraps the whole NavHost, so every destination, main and detail alike, takes
        // themeColors from state.
        VallelixTheme(colors) {
            // startDestination must be registered by one of the graphs built below, or NavHost
            // throws when it builds the graph.
            NavHost(
                navController = rootNavController.controller,
                startDestination = MainRootRoute
            ) {
                mainRouteGraph(
                    rootNavController,
                    bottomBarNavController,
                    onJoinNewNetwork,
                    onCheckPreCondition
                )
                updateDetailsGraph(rootNavController)
                commentsThreadGraph(rootNavController)
                newsDetailsGraph(rootNavController)
                eventDetailsGraph(rootNavController)
                pollDetailsGraph(rootNavController)
                // Unlike the other destination graphs, the chat graph also receives the bottom bar
                // controller.
                streamChatGraph(rootNavController, bottomBarNavController)
                updateComposerGraph(rootNavController)
                newsComposerGraph(rootNavController)
                eventComposerGraph(rootNavController)
                pollComposerGraph(rootNavController)
                userProfileGraph(rootNavController)
                groupProfileGraph(rootNavController)
                filesGraph(rootNavController)
            }
        }
    }
}
