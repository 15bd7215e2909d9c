/*
 * Hosts a chat conversation. The activity reads its extras, opens the conversation in the view
 * model and sets the Compose content. ConversationThreadScreen collects the view model's state,
 * its errors and a user name, and wires the list, the top bar, the message field, a rename menu
 * and the rename dialog. Two snapshotFlow effects watch the list: one shows the scroll button when
 * the newest message is off screen, and the other asks for older messages when the oldest row is
 * reached. When isReadOnly is set, the message field is removed and title clicks are ignored.
 */
package com.vallelix.feature.conversations.thread

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.vallelix.dagger.HiltAppCompatActivity
import com.vallelix.ui.compose.theme.VallelixTheme
import kotlinx.coroutines.flow.filter
import nl.vallelix.g4sforyou.R

/**
 * A conversation of the older chat: its messages, newest at the bottom, and a field to write a new
 * one. It opens an existing conversation by its eid ([getExistingConversationIntent]) or the
 * conversation with some users ([getConversationWithUsersIntent]); an archived conversation is
 * read-only (nothing can be written or renamed).
 */
class ConversationThreadActivity : HiltAppCompatActivity() {

    private val viewModel: ConversationThreadViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra means the conversation is writable.
        val isReadOnly = intent.getBooleanExtra(EXTRA_IS_ARCHIVED, false)
        // Only one of the two extras is set by the intent builders. The chat eid is null for the
        // users intent, and the user list is empty for the existing-conversation intent.
        viewModel.open(
            chatEid = intent.getStringExtra(EXTRA_CONVERSATION_EID),
            userEids = intent.getStringArrayListExtra(EXTRA_USER_EIDS).orEmpty(),
        )
        setContent {
            VallelixTheme {
                ConversationThreadScreen(
                    viewModel = viewModel,
                    isReadOnly = isReadOnly,
                    onNavigateUp = { finish() },
                    onUriClick = { uri -> startActivity(Intent(Intent.ACTION_VIEW, uri)) },
                    onAttachmentClick = { attachment ->
                        attachment.url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                    },
                )
            }
        }
    }

    companion object {
        /**
         * Extra keys shared by the two intent builders and onCreate. Changing one key breaks the
         * link between them.
         */
        private const val EXTRA_CONVERSATION_EID = "conversation_eid"
        private const val EXTRA_USER_EIDS = "conversation_user_eids"
        private const val EXTRA_IS_ARCHIVED = "conversation_is_archived"

        /** Opens the conversation of the signed-in user with [userEids] (it is made when there is none yet). */
        fun getConversationWithUsersIntent(context: Context, userEids: List<String>, isArchived: Boolean = false): Intent =
            Intent(context, ConversationThreadActivity::class.java)
                .putStringArrayListExtra(EXTRA_USER_EIDS, ArrayList(userEids))
                .putExtra(EXTRA_IS_ARCHIVED, isArchived)

        /** Opens the conversation [eid]. */
        fun getExistingConversationIntent(context: Context, eid: String, isArchived: Boolean): Intent =
            Intent(context, ConversationThreadActivity::class.java)
                .putExtra(EXTRA_CONVERSATION_EID, eid)
                .putExtra(EXTRA_IS_ARCHIVED, isArchived)
    }
}

/**
 * Gets all its state from the view model. Only the menu, the rename flag and the scroll flag live
 * in composition.
 */
@Suppress("LongMethod")
@Composable
private fun ConversationThreadScreen(
    viewModel: ConversationThreadViewModel,
    isReadOnly: Boolean,
    onNavigateUp: () -> Unit,
    onUriClick: (Uri) -> Unit,
    onAttachmentClick: (NetworkAttachment) -> Unit,
) {
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsState()
    val dndName by viewModel.dndUserName.collectAsState()
    // The collected name is copied into a MutableState by the effect below, so the layout content
    // receives a holder rather than a plain value.
    val dndUserName = remember { mutableStateOf<String?>(null) }
    val lazyListState = rememberLazyListState()
    val isScrollButtonVisible = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    var isMenuExpanded by remember { mutableStateOf(false) }
    var isRenaming by remember { mutableStateOf(false) }

    LaunchedEffect(dndName) { dndUserName.value = dndName }
    // Collects for as long as the screen is composed and shows each error message as a short
    // toast.
    LaunchedEffect(Unit) {
        viewModel.errorMessages.collect { message -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }
    // The button shows once the newest message has scrolled away.
    LaunchedEffect(lazyListState) {
        // With the reversed list, index 0 is the newest message, so any first visible index above
        // 0 means it has scrolled out of view.
        snapshotFlow { lazyListState.firstVisibleItemIndex > 0 }.collect { isScrollButtonVisible.value = it }
    }
    // Reaching the oldest message loaded asks for older ones.
    LaunchedEffect(lazyListState) {
        snapshotFlow {
            val layout = lazyListState.layoutInfo
            // True when the last visible index reaches the last item, which is the oldest message.
            // For example, with 20 items and item 19 visible, it is true. With no items, it stays
            // false.
            layout.totalItemsCount > 0 && (layout.visibleItemsInfo.lastOrNull()?.index ?: -1) >= layout.totalItemsCount - 1
        }.filter { it }.collect { viewModel.loadOlderMessages() }
    }

    Scaffold(
        topBar = {
            ConversationThreadSurfaceContent(
                state = state,
                onTitleClick = { if (!isReadOnly) isRenaming = true },
                onNavigateUp = onNavigateUp,
                isReadOnly = isReadOnly,
                onOptionsClick = { isMenuExpanded = true },
            )
        },
        bottomBar = {
            if (!isReadOnly) {
                // Sending is possible only once the conversation has a chatEid, and not while a
                // message is being sent.
                MessageComposer(isSending = state.isSending, enabled = state.chatEid != null, onSend = viewModel::sendMessage)
            }
        },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                ConstraintLayoutContent(
                    dndUserName = dndUserName,
                    state = state,
                    isReadOnly = isReadOnly,
                    lazyListState = lazyListState,
                    deletedUserName = stringResource(R.string.conversation_deleted_user),
                    onAttachmentClick = onAttachmentClick,
                    onUriClick = onUriClick,
                    isScrollButtonVisible = isScrollButtonVisible,
                    networkEid = viewModel.networkEid,
                    coroutineScope = coroutineScope,
                )
            }
            Box(modifier = Modifier.align(Alignment.TopEnd)) {
                // Anchored in a box at the top end, so the menu drops down under the top bar's
                // options button.
                DropdownMenu(expanded = isMenuExpanded, onDismissRequest = { isMenuExpanded = false }) {
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.conversation_rename)) },
                        onClick = {
                            isMenuExpanded = false
                            isRenaming = true
                        },
                    )
                }
            }
        }
    }

    // Saving first closes the dialog and then asks the view model to rename.
    if (isRenaming) {
        RenameDialog(
            title = state.title,
            onDismiss = { isRenaming = false },
            onSave = { title ->
                isRenaming = false
                viewModel.renameConversation(title)
            },
        )
    }
}

/** The field for a new message and its send button; the field empties once the message is handed on. */
@Composable
private fun MessageComposer(isSending: Boolean, enabled: Boolean, onSend: (String) -> Unit) {
    // Saveable, so a draft survives a configuration change.
    var text by rememberSaveable { mutableStateOf("") }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .imePadding()
            .padding(VallelixTheme.spacing.spacingMd),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OutlinedTextField(
            value = text,
            onValueChange = { text = it },
            modifier = Modifier.weight(1f),
            placeholder = { Text(stringResource(R.string.conversation_message_hint)) },
            maxLines = 5,
        )
        IconButton(
            onClick = {
                onSend(text)
                text = ""
            },
            enabled = enabled && !isSending && text.isNotBlank(),
        ) {
            Icon(imageVector = Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.SEND_MESSAGE))
        }
    }
}

@Composable
private fun RenameDialog(title: String, onDismiss: () -> Unit, onSave: (String) -> Unit) {
    // Starts from the current title when the dialog opens. Later title changes do not reset what
    // has been typed.
    var text by rememberSaveable { mutableStateOf(title) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.conversation_rename)) },
        text = {
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                singleLine = true,
                placeholder = { Text(stringResource(R.string.conversation_title_hint)) },
            )
        },
        confirmButton = {
            TextButton(onClick = { onSave(text) }, enabled = text.isNotBlank()) { Text(stringResource(R.string.conversation_save)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.ACTION_CANCEL)) } },
    )
}
