/*
 * Draws the top bar of the group-chat creation screen: a back button that sends CloseScreen
 * through onNavigate, a centered title with an optional selection count, and a check button that
 * calls onCreateGroup. The top bar works out once whether any users are selected and passes that
 * flag to both the count and the check button, so they appear and disappear together.
 */
package com.vallelix.feature.stream.chat.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.vallelix.composable.button.NavigationBackButton
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.UserUiModel
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.util.UiSize

import nl.vallelix.g4sforyou.R

@Composable
fun CreateGroupChatTopBar(
    modifier: Modifier = Modifier,
    selectedUsers: List<UserUiModel>,
    totalUsers: Int,
    onCreateGroup: () -> Unit,
    onNavigate: (NavigateTo) -> Unit = {},
) {
    // Status-bar inset padding comes before the background, so the bar's color is drawn below the
    // inset rather than behind the status bar. The two horizontal paddings add together.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars)
            .background(VallelixTheme.colorScheme.bgPrimary)
            .padding(horizontal = UiSize.topAppBarHorizontalPadding)
            .padding(horizontal = VallelixTheme.spacing.spacingMd),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NavigationBackButton(onClick = { onNavigate(CloseScreen) })

        // Keyed on selectedUsers, so a new list recomputes the flag. An empty list gives false,
        // which hides both the count text and the check button.
        val hasSelectedUsers by remember(selectedUsers) { derivedStateOf { selectedUsers.isNotEmpty() } }
        // The weight takes the width left after the back button and the fixed 48dp action box,
        // which keeps the title between them.
        CenterContent(
            selectedUsers = selectedUsers,
            totalUsers = totalUsers,
            showCount = hasSelectedUsers,
            modifier = Modifier.weight(1f),
        )

        ActionButton(
            visible = hasSelectedUsers,
            onClick = onCreateGroup,
        )
    }
}

@Composable
private fun ActionButton(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onClick: () -> Unit,
) {
    // The 48dp box stays in the layout even when the button is hidden, so the title does not shift
    // when the first user is selected.
    Box(
        modifier = modifier.size(48.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (visible) {
            IconButton(
                onClick = onClick,
                modifier = Modifier.size(48.dp),
            ) {
                CreateGroupChatCheckIcon()
            }
        }
    }
}

@Composable
private fun CenterContent(
    selectedUsers: List<UserUiModel>,
    totalUsers: Int,
    showCount: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.STREAM_NEW_GROUP_CHAT),
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textLgSemibold,
        )
        if (showCount) {
            // The selected size and the total are passed as format arguments. For example, 3 of 10
            // users passes 3 and 10 to SELECTED_USERS.
            Text(
                text = stringResource(R.string.SELECTED_USERS, selectedUsers.size, totalUsers),
                color = VallelixTheme.colorScheme.textSecondary,
                style = VallelixTheme.typography.textSmRegular,
            )
        }
    }
}

@Preview
@Composable
private fun GroupCreationTopBarPreview() {
    VallelixTheme {
    }
}
