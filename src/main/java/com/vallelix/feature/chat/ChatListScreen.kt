/*
 * Shows a list of chat conversations, either the main list with a top bar or an archived variant
 * without one, backed by ConversationsListViewModel. ChatListScreen renders the view model's UI
 * state through MainTopBar and ConversationsList and sends item clicks to helpers that start
 * ConversationThreadActivity. Starting a new chat goes through SelectUsersActivity via an
 * activity-result launcher, and the eids it returns open a thread. Loading and emitter
 * subscription follow the lifecycle: the first RESUMED loads and subscribes, each RESUMED of the
 * main list resumes the subscription and fetches new conversations, and leaving composition
 * unsubscribes.
 */
package com.vallelix.feature.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import com.vallelix.composable.StatusBarHandler
import com.vallelix.feature.conversations.list.ConversationUiModel
import com.vallelix.feature.conversations.list.ConversationsList
import com.vallelix.feature.conversations.list.ConversationsListViewModel
import com.vallelix.feature.conversations.thread.ConversationThreadActivity
import com.vallelix.feature.main.MainTopBar
import com.vallelix.feature.main.topbar.MainRoute
import com.vallelix.ui.activities.SelectUsersActivity
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.util.compositionlocal.LocalAppConfig
import nl.vallelix.g4sforyou.R

@Composable
fun ChatListScreen(
    modifier: Modifier = Modifier,
    isArchivedChat: Boolean = false,
    onNavigate: (NavigateTo) -> Unit = {}
) {
    val context = LocalContext.current
    val appConfig = LocalAppConfig.current
    val isProfileRedesignEnabled by appConfig.isProfileRedesignEnabled.collectAsState(initial = false)
    val viewModel = hiltViewModel<ConversationsListViewModel>()
    val conversationsListState by viewModel.observeUiState()
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    // Remembered across recompositions, so the initial load and subscribe run once per
    // composition, not on every return to the foreground.
    var isFirstCreate by remember { mutableStateOf(true) }
    val selectRecipientLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult
            navigateToConversationThread(result, context)
        }

    StatusBarHandler()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (isArchivedChat.not()) {
            MainTopBar(
                route = MainRoute.Chat,
                onAvatarClick = { _ ->
                    conversationsListState.user?.eid?.let { eid ->
                        onNavigate(
                            NavigateToUser(
                                userEid = eid,
                                isProfileRedesignEnabled = isProfileRedesignEnabled
                            )
                        )
                    }
                },
                onComposeClick = {
                    launchRecipientPicker(context, selectRecipientLauncher)
                })
        }
        // Weight 1f lets the list fill the height left below the optional top bar.
        ConversationsList(
            modifier = Modifier.weight(1f),
            state = conversationsListState,
            onItemClick = { conversation ->
                openConversation(context, conversation, isArchivedChat)
            },
            onItemRefresh = { viewModel.refreshConversations() },
            onLoadMore = { eid -> viewModel.loadConversations(eid) },
        )
    }

    // Keyed on lifecycleState, so the effect restarts on each lifecycle change and acts only on
    // RESUMED. For example, on returning from a thread the state moves STARTED to RESUMED,
    // isFirstCreate is already false, and only resumeSubscriptionToEmitter and
    // loadNewConversations run.
    LaunchedEffect(key1 = lifecycleState) {
        when (lifecycleState) {
            Lifecycle.State.RESUMED -> {
                if (isFirstCreate) {
                    // Called with null, while onLoadMore passes the eid supplied by the list.
                    viewModel.loadConversations(null)
                    if (isArchivedChat.not()) {
                        // Archived lists never subscribe, matching the guarded resume and
                        // unsubscribe calls.
                        viewModel.subscribeToEmitter()
                    }
                    isFirstCreate = false
                }

                if (isArchivedChat.not()) {
                    viewModel.resumeSubscriptionToEmitter()
                    viewModel.loadNewConversations()
                }
            }
            else -> Unit
        }
    }

    // Keyed on Unit, so it is set up once; onDispose uses the isArchivedChat value captured at
    // first composition.
    DisposableEffect(Unit) {
        onDispose {
            if (isArchivedChat.not()) {
                viewModel.unsubscribeToEmitter()
            }
        }
    }
}

private fun launchRecipientPicker(context: Context, selectRecipientLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
    selectRecipientLauncher.launch(
        SelectUsersActivity.newIntent(
            context,
            titleOverride = context.getString(R.string.CONVERSATION_SELECT_PARTICIPANTS),
            isMultiSelect = true
        )
    )
}

private fun navigateToConversationThread(result: ActivityResult, context: Context) {
    // With no result data or no such extra, the list is null and nothing is started.
    val usersEids = result.data?.getStringArrayListExtra("SELECTED_USERS_EIDS")
    if (usersEids != null) {
        context.startActivity(ConversationThreadActivity.getConversationWithUsersIntent(context, usersEids))
    }
}

private fun openConversation(context: Context, conversation: ConversationUiModel, isArchivedChat: Boolean = false) {
    val intent = when {
        // A new local conversation is opened by the other user's eid, while any other conversation
        // is opened by its own eid.
        conversation.isNewLocalConversation() -> {
            conversation.otherUserEid?.let { otherUserEid ->
                ConversationThreadActivity.getConversationWithUsersIntent(context, listOf(otherUserEid), isArchivedChat)
            }
        }
        else -> {
            ConversationThreadActivity.getExistingConversationIntent(context, conversation.eid, isArchivedChat)
        }
    }

    // The intent is null only when a new local conversation has no otherUserEid, and then no
    // activity starts.
    intent?.let { context.startActivity(it) }
}
