package com.vallelix.feature.stream.chat.ui.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.stream.chat.ui.composable.GroupChatInfoMemberItem
import io.getstream.chat.android.compose.ui.theme.ChatComponentFactory
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.User

/**
 * The components of the group channel info screen: the app's member rows, everything else from
 * the factory in use around it.
 */
internal class GroupChannelInfoComponentFactory(
    private val delegate: ChatComponentFactory,
) : ChatComponentFactory by delegate {

    @Composable
    override fun LazyItemScope.GroupChannelInfoMemberItem(
        user: User?,
        member: Member,
        isOwner: Boolean,
        onClick: (() -> Unit)?,
    ) {
        GroupChatInfoMemberItem(
            modifier = Modifier.animateItem(),
            currentUser = user,
            member = member,
            isOwner = isOwner,
            onClick = onClick,
        )
    }
}
