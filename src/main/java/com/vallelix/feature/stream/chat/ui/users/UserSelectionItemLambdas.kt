/*
 * Stacks every mocked sample user as a UserSelectionItem, top to bottom, each with a click handler
 * that does nothing.
 */
package com.vallelix.feature.stream.chat.ui.users

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.vallelix.feature.stream.mocked.ChatUiMocks

private val sampleUserList =
    @Composable {
        // A plain Column is not lazy, so every sample user is composed at once.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The list index decides selection, so selected rows follow list order rather than any
            // user field.
            ChatUiMocks.sampleUsers.forEachIndexed { index, user ->
                UserSelectionItem(
                    // the first two sample users are shown as selected
                    user = user.copy(isSelected = index < 2),
                    onClick = {},
                )
            }
        }
    }
