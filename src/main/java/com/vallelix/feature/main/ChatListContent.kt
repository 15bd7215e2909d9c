/*
 * Renders the chat tab and picks one of two list screens from a shared flag: the stream-based chat
 * list or the older chat list. Every navigation request from either screen goes through
 * handleNavigateTo with the same root and bottom-bar controllers. Apart from the screen shown,
 * both branches behave the same way.
 */
package com.vallelix.feature.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.vallelix.composable.navigation.BottomBarNavController
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.feature.chat.ChatListScreen
import com.vallelix.feature.stream.chat.ui.list.StreamChatListScreen
import com.vallelix.usecase.kvi.AnalyticsWrapper

internal class ChatListContent(
    private val isStreamChatEnabled: State<Boolean>,
    private val screenModifier: Modifier,
    private val rootNavController: RootNavController,
    private val bottomBarNavController: BottomBarNavController,
    private val analytics: AnalyticsWrapper,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Reading .value during composition subscribes this destination to the flag. When the flag
        // changes, the destination recomposes and swaps one list screen for the other.
        if (isStreamChatEnabled.value) {
            // Inside the navigation lambda, it is the lambda's own NavigateTo argument. It shadows
            // the NavBackStackEntry parameter of the same name.
            StreamChatListScreen(
                modifier = screenModifier,
                rootNavController = rootNavController,
                onNavigateTo = {
                    handleNavigateTo(
                        it,
                        rootNavController,
                        bottomBarNavController,
                        analytics,
                    )
                },
            )
        } else {
            ChatListScreen(
                modifier = screenModifier,
                onNavigate = {
                    handleNavigateTo(
                        it,
                        rootNavController,
                        bottomBarNavController,
                        analytics,
                    )
                },
            )
        }
    }
}
