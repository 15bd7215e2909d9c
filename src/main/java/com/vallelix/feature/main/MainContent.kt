package com.vallelix.feature.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import com.vallelix.composable.MainBottomBar
import com.vallelix.composable.navigation.BottomBarNavController
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.extensions.composableNoTransition
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.usecase.kvi.AnalyticsWrapper

/**
 * The tabs of the main screen: a NavHost on the bottom bar's controller with one destination per
 * [MainRoute], starting on the feed, and the error snackbar above it. The tabs draw under the
 * status bar themselves, so only the bottom bar's height is kept free for them.
 */
@Composable
internal fun mainContent(
    paddingValues: PaddingValues,
    rootNavController: RootNavController,
    bottomBarNavController: BottomBarNavController,
    analytics: AnalyticsWrapper,
    onError: (Throwable?) -> Unit,
    isStreamChatEnabled: State<Boolean>,
    snackbarState: MutableState<SnackbarState>,
) {
    val screenModifier = Modifier
        .fillMaxSize()
        .padding(bottom = paddingValues.calculateBottomPadding())

    Box(modifier = Modifier.fillMaxSize()) {
        NavHost(
            navController = bottomBarNavController.controller,
            startDestination = MainRoute.Feed,
        ) {
            composableNoTransition<MainRoute.Feed> {
                FeedScreenContent(screenModifier, rootNavController, bottomBarNavController, analytics, onError)(this, it)
            }
            composableNoTransition<MainRoute.Chat> {
                ChatListContent(isStreamChatEnabled, screenModifier, rootNavController, bottomBarNavController, analytics)(this, it)
            }
            composableNoTransition<MainRoute.News> {
                NewsListContent(screenModifier, rootNavController, bottomBarNavController, analytics)(this, it)
            }
            composableNoTransition<MainRoute.Notifications> {
                NotificationsContent(screenModifier, rootNavController, bottomBarNavController, analytics)(this, it)
            }
            composableNoTransition<MainRoute.Menu> {
                MoreMenuContent(paddingValues)(this, it)
            }
        }

        Snackbar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(paddingValues),
            state = snackbarState.value,
        )
    }
}

/**
 * The bottom bar of the main screen with the state's badge counts. With Stream chat on, the chat
 * tab counts Stream's unread channels instead of the network's unread conversations.
 */
@Composable
internal fun mainBottomBar(
    rootNavController: RootNavController,
    bottomBarNavController: BottomBarNavController,
    isStreamChatEnabled: Boolean,
    state: MainState,
) {
    MainBottomBar(
        rootNavController = rootNavController,
        bottomBarNavController = bottomBarNavController,
        isPrivateMessagesEnabled = state.privateMessagesEnabled,
        alertsBadgeCount = state.alertsBadgeCount,
        messagesBadgeCount = if (isStreamChatEnabled) state.streamChatBadgeCount else state.messagesBadgeCount,
        menuBadgeCount = state.menuBadgeCount,
    )
}
