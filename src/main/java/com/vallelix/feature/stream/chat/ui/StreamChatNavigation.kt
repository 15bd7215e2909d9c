/*
 * Registers the chat destinations of the root navigation graph. Each destination decodes its typed
 * route from the back stack entry and passes the route's arguments to a screen. Every screen gets
 * a navigation callback from rememberChatNavigateHandler, which maps navigation values onto the
 * root and bottom bar controllers. The user selection destinations hand back their picks by
 * writing a UserSelected under EXTRA_SELECTED_USERS into the previous entry's saved state handle
 * before navigating up. The group channel info destination observes that key and holds the result
 * until the screen reports it consumed.
 */
package com.vallelix.feature.stream.chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.toRoute
import com.vallelix.composable.navigation.BottomBarNavController
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.extensions.composableHorizontalSlideIn
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.feature.stream.chat.ui.details.ChannelInfoRoute
import com.vallelix.feature.stream.chat.ui.details.DirectChannelInfoScreen
import com.vallelix.feature.stream.chat.ui.details.GroupChannelInfoScreen
import com.vallelix.feature.stream.chat.ui.media.ChatAttachmentBrowseRoute
import com.vallelix.feature.stream.chat.ui.media.FilesAttachmentsScreen
import com.vallelix.feature.stream.chat.ui.media.MediaAttachmentsScreen
import com.vallelix.feature.stream.chat.ui.pinned.PinnedMessagesRoute
import com.vallelix.feature.stream.chat.ui.pinned.PinnedMessagesScreen
import com.vallelix.feature.stream.chat.ui.thread.ChatThreadRoute
import com.vallelix.feature.stream.chat.ui.thread.ChatThreadScreen
import com.vallelix.feature.stream.chat.ui.users.ChatUserSelectionScreen
import com.vallelix.feature.stream.chat.ui.users.GroupChatUserSelectionScreen
import com.vallelix.feature.stream.chat.ui.users.UserSelectionRoute
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToConversationsList
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import com.vallelix.util.helpers.NavigationHelpers

/**
 * Used both by setResult as the saved state key and by the group channel info destination as
 * fromScreenId, so the two must stay equal or the selection handoff is lost.
 */
const val EXTRA_SELECTED_USERS = "selected_users"

fun NavGraphBuilder.streamChatGraph(
    rootNavController: RootNavController,
    bottomBarNavController: BottomBarNavController,
) {
    composableHorizontalSlideIn<ChatThreadRoute.ChatThread> { backStackEntry ->
        val route = backStackEntry.toRoute<ChatThreadRoute.ChatThread>()
        ChatThreadScreen(
            channelId = route.channelId,
            messageId = route.messageId,
            parentMessageId = route.parentMessageId,
            onNavigateTo = rememberChatNavigateHandler(rootNavController, bottomBarNavController),
        )
    }

    // This thread destination builds the screen from the route's user eids and group flag instead
    // of a channel id.
    composableHorizontalSlideIn<ChatThreadRoute.ChatThreadByUsers> { backStackEntry ->
        val route = backStackEntry.toRoute<ChatThreadRoute.ChatThreadByUsers>()
        ChatThreadScreen(
            users = route.userEids,
            isGroupChat = route.isGroupChat,
            onNavigateTo = rememberChatNavigateHandler(rootNavController, bottomBarNavController),
        )
    }

    composableHorizontalSlideIn<ChannelInfoRoute.GroupChannelInfo> { backStackEntry ->
        val route = backStackEntry.toRoute<ChannelInfoRoute.GroupChannelInfo>()
        // Remembered so a received selection survives recomposition; null means no selection is
        // pending.
        val userSelected = remember { mutableStateOf<UserSelected?>(null) }
        // The observer lambda is remembered so each recomposition passes the same instance, and it
        // only copies the incoming selection into userSelected.
        NavigationHelpers.OnNavResult<UserSelected>(
            navController = rootNavController.controller,
            fromScreenId = EXTRA_SELECTED_USERS,
            observer = remember {
                { userSelection: UserSelected ->
                    userSelected.value = userSelection
                }
            },
        )

        GroupChannelInfoScreen(
            channelId = route.channelId,
            selected = userSelected.value,
            onAddNewMembersConsumed = remember {
                { userSelected.value = null }
            },
            onNavigateTo = rememberChatNavigateHandler(rootNavController, bottomBarNavController),
        )
    }

    composableHorizontalSlideIn<ChannelInfoRoute.DirectChannelInfo> { backStackEntry ->
        val route = backStackEntry.toRoute<ChannelInfoRoute.DirectChannelInfo>()
        DirectChannelInfoScreen(
            channelId = route.channelId,
            onNavigateTo = rememberChatNavigateHandler(rootNavController, bottomBarNavController),
        )
    }

    composableHorizontalSlideIn<PinnedMessagesRoute.PinnedMessages> { backStackEntry ->
        val route = backStackEntry.toRoute<PinnedMessagesRoute.PinnedMessages>()
        PinnedMessagesScreen(
            channelId = route.channelId,
            onNavigateTo = rememberChatNavigateHandler(rootNavController, bottomBarNavController),
        )
    }

    composableHorizontalSlideIn<UserSelectionRoute.UserSelection> {
        // A single pick is wrapped as a one-element set with isGroupChat false. setResult must run
        // before navigateUp, because it reads previousBackStackEntry relative to the current
        // entry.
        val onSelectUser = remember(rootNavController) {
            { userEid: String ->
                setResult(rootNavController, setOf(userEid), isGroupChat = false)
                rootNavController.controller.navigateUp()
            }
        }
        ChatUserSelectionScreen(
            onUserSelected = { user -> onSelectUser(user.eid) },
            onNavigateTo = rememberChatNavigateHandler(rootNavController, bottomBarNavController),
        )
    }

    composableHorizontalSlideIn<UserSelectionRoute.GroupSelection> {
        val onUserSelectionFinished = remember(rootNavController) {
            { userEids: Set<String> ->
                rootNavController.controller.popBackStack<UserSelectionRoute.UserSelection>(inclusive = false)
                setResult(rootNavController, userEids, isGroupChat = true)
                rootNavController.controller.navigateUp()
            }
        }

        GroupChatUserSelectionScreen(
            onGroupUserSelected = { onUserSelectionFinished(it) },
            onNavigateTo = rememberChatNavigateHandler(rootNavController, bottomBarNavController),
        )
    }

    composableHorizontalSlideIn<UserSelectionRoute.AddMembers> { backStackEntry ->
        val route = backStackEntry.toRoute<UserSelectionRoute.AddMembers>()

        // Unlike GroupSelection, nothing is popped first, so the result goes straight to the entry
        // directly below AddMembers, flagged as a group selection.
        val onAddMembers = remember(rootNavController) {
            { userEids: Set<String> ->
                setResult(rootNavController, userEids, isGroupChat = true)
                rootNavController.controller.navigateUp()
            }
        }

        GroupChatUserSelectionScreen(
            members = route.members,
            onGroupUserSelected = { onAddMembers(it) },
            onNavigateTo = rememberChatNavigateHandler(rootNavController, bottomBarNavController),
        )
    }

    composableHorizontalSlideIn<ChatAttachmentBrowseRoute.MediaAttachments> { backStackEntry ->
        val route = backStackEntry.toRoute<ChatAttachmentBrowseRoute.MediaAttachments>()
        MediaAttachmentsScreen(
            channelId = route.channelId,
            onNavigateTo = rememberChatNavigateHandler(rootNavController, bottomBarNavController),
        )
    }

    composableHorizontalSlideIn<ChatAttachmentBrowseRoute.FilesAttachments> { backStackEntry ->
        val route = backStackEntry.toRoute<ChatAttachmentBrowseRoute.FilesAttachments>()
        FilesAttachmentsScreen(
            channelId = route.channelId,
            onNavigateTo = rememberChatNavigateHandler(rootNavController, bottomBarNavController),
        )
    }
}

/**
 * Builds the shared onNavigateTo callback. It is remembered on the context, the analytics wrapper
 * and both controllers, so the same lambda is reused until one of them changes. CloseScreen
 * navigates up, and NavigateToConversationsList switches to the Chat main route. Any other
 * NavigateTo goes to NavigationHelpers.handleNavigateTo. Values matching none of these are
 * ignored. The two equality checks run before the type check, so those values always take their
 * own branch.
 */
@Composable
private fun rememberChatNavigateHandler(
    rootNavController: RootNavController,
    bottomBarNavController: BottomBarNavController,
): (Any) -> Unit {
    val context = LocalContext.current
    val analyticsWrapper = LocalAnalyticsWrapper.current

    return remember(context, analyticsWrapper, rootNavController, bottomBarNavController) {
        { navigateTo: Any ->
            if (navigateTo == CloseScreen) {
                rootNavController.controller.navigateUp()
            } else if (navigateTo == NavigateToConversationsList) {
                NavigationHelpers.navigateMainRoute(MainRoute.Chat, rootNavController, bottomBarNavController)
            } else if (navigateTo is NavigateTo) {
                NavigationHelpers.handleNavigateTo(context, rootNavController.controller, navigateTo, analyticsWrapper)
            }
        }
    }
}

/** Hands the selected users back to the previous back stack entry. */
private fun setResult(rootNavController: RootNavController, users: Set<String>, isGroupChat: Boolean) {
    // When there is no previous back stack entry, the safe calls skip the write and the selection
    // is dropped.
    rootNavController.controller.previousBackStackEntry?.savedStateHandle?.set(
        EXTRA_SELECTED_USERS,
        UserSelected(isGroupChat = isGroupChat, users = users),
    )
}
