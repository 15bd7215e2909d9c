/*
 * Defines three internal composable lambdas, visible across the module, for the group chat user
 * selection screen. They are a centered loading spinner for lazy list items, a small close icon,
 * and a content block. The content block renders GroupChatUserSelectionContent with mocked users,
 * a mocked selection and empty callbacks.
 */
package com.vallelix.feature.stream.chat.ui.users

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.vallelix.feature.stream.mocked.ChatUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme

import nl.vallelix.g4sforyou.R

internal val groupLoadingItem: @Composable LazyItemScope.() -> Unit =
    {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(VallelixTheme.spacing.spacingXl),
            contentAlignment = Alignment.Center,
        ) {
            // Same layout as the single-chat spinner, but tinted with textBrandPrimary rather than
            // bgBrandPrimarySolid.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = VallelixTheme.colorScheme.textBrandPrimary,
            )
        }
    }

internal val removeIcon =
    @Composable {
        // The icon size is fixed at 16 dp inside the lambda, so callers cannot resize it. The
        // "Remove" description is what accessibility services announce.
        Icon(
            painter = painterResource(R.drawable.ic_x_close),
            contentDescription = "Remove",
            modifier = Modifier.size(16.dp),
            tint = VallelixTheme.colorScheme.fgQuinary,
        )
    }

internal val groupContent =
    @Composable {
        // All arguments are positional: three booleans and four empty lambdas bind in
        // GroupChatUserSelectionContent's parameter order, so reordering those parameters would
        // silently change this call.
        GroupChatUserSelectionContent(
            ChatUiMocks.sampleUsers,
            ChatUiMocks.selectedUsers,
            true,
            true,
            true,
            {},
            {},
            {},
            {},
        )
    }
