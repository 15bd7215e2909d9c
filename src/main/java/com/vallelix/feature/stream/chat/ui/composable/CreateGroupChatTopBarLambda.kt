/*
 * Stacks two CreateGroupChatTopBar instances in a top-aligned column, so the states with no
 * selection and with a filled selection render one above the other. Both use 99 total users and a
 * create callback that does nothing.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.vallelix.feature.stream.mocked.ChatUiMocks

@Composable
internal fun CreateGroupChatTopBarLambda() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CreateGroupChatTopBar(
            selectedUsers = emptyList(),
            totalUsers = 99,
            onCreateGroup = {},
        )
        // The selected users come from ChatUiMocks.selectedUsers.
        CreateGroupChatTopBar(
            selectedUsers = ChatUiMocks.selectedUsers,
            totalUsers = 99,
            onCreateGroup = {},
        )
    }
}
