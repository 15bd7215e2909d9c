// Stand-in for Stream Chat for Android's channel info screens
// (io.getstream.chat.android.compose.ui.channel.info), which no registry serves: a group's members
// and options, and a one-to-one channel's other user and options, in plain material3, from
// ChannelInfoViewModel. Members, the avatar block and the member sheet's head come from the
// theme's component factory. Leaving, deleting and removing a member ask for confirmation here.
package io.getstream.chat.android.compose.ui.channel.info

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import io.getstream.chat.android.compose.ui.components.SimpleDialog
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.util.ChatTopBar
import io.getstream.chat.android.compose.ui.util.getOtherUsers
import io.getstream.chat.android.compose.viewmodel.channel.ChannelInfoViewModel
import io.getstream.chat.android.compose.viewmodel.channel.ChannelInfoViewModelFactory
import io.getstream.chat.android.models.ChannelCapabilities
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.ui.common.state.channel.info.ChannelInfoViewState
import io.getstream.chat.android.ui.common.state.channel.info.ChannelInfoViewState.Content.Option

/** A group's info: its members (add and remove them), rename, mute, media, files, pins, leave, delete. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun GroupChannelInfoScreen(
    viewModelFactory: ChannelInfoViewModelFactory,
    modifier: Modifier = Modifier,
    onNavigationIconClick: () -> Unit = {},
    onAddMembersClick: (() -> Unit)? = null,
) {
    val viewModel = viewModel<ChannelInfoViewModel>(factory = viewModelFactory)
    val state by viewModel.state.collectAsState()
    val user by viewModel.user.collectAsState()
    val channel by viewModel.channel.collectAsState()
    var memberSheet by remember { mutableStateOf<Member?>(null) }
    var confirmRemove by remember { mutableStateOf<Member?>(null) }
    val factory = ChatTheme.componentFactory

    Column(modifier = modifier.fillMaxSize().background(ChatTheme.colors.appBackground)) {
        ChatTopBar(title = channel?.let { ChatTheme.channelNameFormatter.formatChannelName(it, user) }.orEmpty(), onBack = onNavigationIconClick)
        val content = state as? ChannelInfoViewState.Content ?: return@Column
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                // The member count and every row and dialog label in this stub are fixed English
                // strings, while the library takes its text from string resources.
                Text(
                    text = "${content.members.size} members",
                    modifier = Modifier.padding(16.dp),
                    style = ChatTheme.typography.footnoteBold,
                    color = ChatTheme.colors.textLowEmphasis,
                )
            }
            items(content.members, key = { it.userId }) { member ->
                with(factory) {
                    GroupChannelInfoMemberItem(
                        user = user,
                        member = member,
                        isOwner = member.userId == content.owner.id,
                        onClick = { memberSheet = member },
                    )
                }
            }
            if (onAddMembersClick != null && ChannelCapabilities.UPDATE_CHANNEL_MEMBERS in channel?.ownCapabilities.orEmpty()) {
                item { OptionRow(title = "Add members", onClick = onAddMembersClick) }
            }
            item { HorizontalDivider(color = ChatTheme.colors.borders) }
            options(content.options, viewModel, isGroup = true)
        }
    }

    memberSheet?.let { member ->
        ModalBottomSheet(onDismissRequest = { memberSheet = null }, containerColor = ChatTheme.colors.barsBackground) {
            factory.ChannelInfoMemberInfoModalSheetTopBar(member)
            val isOwner = channel?.createdBy?.id == user?.id
            if (isOwner && member.userId != user?.id) {
                OptionRow(title = "Remove from group", color = ChatTheme.colors.errorAccent) {
                    memberSheet = null
                    confirmRemove = member
                }
            }
        }
    }
    confirmRemove?.let { member ->
        SimpleDialog(
            title = "Remove member",
            message = "Remove ${member.user.name.ifBlank { member.userId }} from the group?",
            onPositiveAction = {
                viewModel.removeMember(member)
                confirmRemove = null
            },
            onNegativeAction = { confirmRemove = null },
        )
    }
}

/** A one-to-one channel's info: the other user, mute, media, files, pins, delete. */
@Composable
public fun DirectChannelInfoScreen(
    viewModelFactory: ChannelInfoViewModelFactory,
    modifier: Modifier = Modifier,
    onNavigationIconClick: () -> Unit = {},
) {
    val viewModel = viewModel<ChannelInfoViewModel>(factory = viewModelFactory)
    val state by viewModel.state.collectAsState()
    val user by viewModel.user.collectAsState()
    val channel by viewModel.channel.collectAsState()

    Column(modifier = modifier.fillMaxSize().background(ChatTheme.colors.appBackground)) {
        ChatTopBar(title = "", onBack = onNavigationIconClick)
        val content = state as? ChannelInfoViewState.Content ?: return@Column
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            channel?.getOtherUsers(user)?.firstOrNull()?.let { other ->
                item { ChatTheme.componentFactory.DirectChannelInfoAvatarContainer(other) }
            }
            item { HorizontalDivider(color = ChatTheme.colors.borders) }
            options(content.options, viewModel, isGroup = false)
        }
    }
}

private fun LazyListScope.options(options: List<Option>, viewModel: ChannelInfoViewModel, isGroup: Boolean) {
    items(options, key = { it.toString() }) { option ->
        when (option) {
            is Option.RenameChannel -> RenameRow(option.name, viewModel::rename)
            is Option.MuteChannel -> Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = if (isGroup) "Mute group" else "Mute conversation",
                    modifier = Modifier.weight(1f),
                    style = ChatTheme.typography.bodyBold,
                    color = ChatTheme.colors.textHighEmphasis,
                )
                Switch(checked = option.isMuted, onCheckedChange = viewModel::setMuted)
            }
            Option.HideChannel -> OptionRow(title = if (isGroup) "Hide group" else "Hide conversation", onClick = viewModel::hide)
            Option.PinnedMessages -> OptionRow(title = "Pinned messages", onClick = viewModel::openPinnedMessages)
            Option.MediaAttachments -> OptionRow(title = "Photos and videos", onClick = viewModel::openMediaAttachments)
            Option.FilesAttachments -> OptionRow(title = "Files", onClick = viewModel::openFilesAttachments)
            Option.LeaveChannel -> ConfirmedOptionRow("Leave group", "Leave this group?", viewModel::leave)
            Option.DeleteChannel -> ConfirmedOptionRow(
                if (isGroup) "Delete group" else "Delete conversation",
                "Delete it for everyone? This cannot be undone.",
                viewModel::delete,
            )
        }
    }
}

@Composable
private fun OptionRow(title: String, color: Color = ChatTheme.colors.textHighEmphasis, onClick: () -> Unit) {
    Text(
        text = title,
        style = ChatTheme.typography.bodyBold,
        color = color,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
    )
}

@Composable
private fun ConfirmedOptionRow(title: String, question: String, onConfirmed: () -> Unit) {
    var asking by remember { mutableStateOf(false) }
    OptionRow(title = title, color = ChatTheme.colors.errorAccent) { asking = true }
    if (asking) {
        SimpleDialog(
            title = title,
            message = question,
            onPositiveAction = {
                asking = false
                onConfirmed()
            },
            onNegativeAction = { asking = false },
        )
    }
}

@Composable
private fun RenameRow(name: String, onRename: (String) -> Unit) {
    var text by remember(name) { mutableStateOf(name) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        OutlinedTextField(
            value = text,
            onValueChange = { text = it },
            modifier = Modifier.weight(1f),
            label = { Text("Group name") },
            singleLine = true,
        )
        if (text.isNotBlank() && text != name) {
            Text(
                text = "Save",
                style = ChatTheme.typography.bodyBold,
                color = ChatTheme.colors.primaryAccent,
                modifier = Modifier.clickable { onRename(text) }.padding(8.dp),
            )
        }
    }
}
