/*
 * Defines two private composable lambdas for the single-chat user selection screen. One is a
 * centered loading spinner for a lazy list item. The other renders ChatUserSelectionContent with
 * mocked users and empty callbacks.
 */
package com.vallelix.feature.stream.chat.ui.users

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.vallelix.feature.stream.mocked.ChatUiMocks
import com.vallelix.ui.compose.theme.VallelixTheme

/**
 * Typed as a LazyItemScope extension so it can be passed straight in as a lazy list item's
 * content.
 */
private val loadingItem: @Composable LazyItemScope.() -> Unit =
    {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(VallelixTheme.spacing.spacingXl),
            contentAlignment = Alignment.Center,
        ) {
            // fillMaxWidth with Alignment.Center keeps this 24 dp spinner centered across the row.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = VallelixTheme.colorScheme.bgBrandPrimarySolid,
            )
        }
    }

private val mixedStateContent =
    @Composable {
        // The arguments are positional, so the two booleans and four empty lambdas bind in
        // ChatUserSelectionContent's parameter order.
        ChatUserSelectionContent(
            ChatUiMocks.mixedStateUsers,
            false,
            true,
            {},
            {},
            {},
            {},
        )
    }
