/*
 * Renders the profile header's action row and an optional group-membership banner below it.
 * Private-message options are split off into their own "send message" button. All other options go
 * behind an "add post" button, which either fires its only option directly or opens a dropdown to
 * choose one. Every choice leaves through the two callbacks, and the only local state is whether
 * that dropdown is open.
 */
package com.vallelix.feature.profile.composables.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import com.vallelix.composable.button.ButtonSize
import com.vallelix.composable.button.secondary.SecondaryButton
import com.vallelix.composable.dropdownmenu.ComposeOptionsDropdownMenu
import com.vallelix.feature.profile.group.RequestGroupMembershipUiModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.usecase.ComposeOption
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun ProfileButtons(
    composeOptions: List<ComposeOption>,
    model: RequestGroupMembershipUiModel?,
    onComposeOptionSelected: (ComposeOption) -> Unit = {},
    onGroupMembershipAction: (RequestGroupMembershipUiModel) -> Unit = {}
) {
    // Both derived values are recomputed only when composeOptions changes; for example, [private
    // message, A, B] yields filteredOptions [A, B] and showSendButton true.
    val filteredOptions by remember(composeOptions) {
        mutableStateOf(composeOptions.filterNot { option -> option is ComposeOption.ComposePrivateMessage })
    }

    val showSendButton by remember(composeOptions) {
        mutableStateOf(composeOptions.any { option -> option is ComposeOption.ComposePrivateMessage })
    }

    // A list holding only the private-message option leaves filteredOptions empty, so only the
    // send button is shown.
    val showAddButton by remember(filteredOptions) {
        mutableStateOf(filteredOptions.isNotEmpty())
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
            verticalAlignment = Alignment.Top
        ) {
            if (showAddButton) {
                AddPostButton(filteredOptions, onComposeOptionSelected)
            }

            if (showSendButton) {
                // weight(1f) makes this button share the row width equally with the add post
                // button when both are visible.
                SecondaryButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.SEND_MESSAGE),
                    size = ButtonSize.XS,
                    onClick = { onComposeOptionSelected(ComposeOption.ComposePrivateMessage) }
                )
            }
        }

        model?.let {
            GroupMembershipBanner(Modifier.fillMaxWidth(), it, onGroupMembershipAction)
        }
    }
}

@Composable
private fun RowScope.AddPostButton(
    options: List<ComposeOption>,
    onOptionSelected: (ComposeOption) -> Unit
) {
    // Held per call site and reset to closed whenever this composable leaves composition.
    var expanded by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.TopStart,
    ) {
        // The button is dimmed to 0.4 alpha while the dropdown is open.
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (expanded) 0.4f else 1f),
            text = stringResource(id = R.string.ADD_POST),
            size = ButtonSize.XS,
            onClick = {
                if (options.size == 1) {
                    // A single option skips the menu entirely; first() cannot throw here because
                    // the caller only shows this button when the list is non-empty.
                    onOptionSelected(options.first())
                } else {
                    expanded = true
                }
            }
        )

        // Both picking an option and dismissing the menu close it, which also restores the
        // button's full opacity.
        ComposeOptionsDropdownMenu(
            expanded = expanded,
            composerOptions = options,
            onComposeOptionClick = {
                onOptionSelected(it)
                expanded = false
            },
            onDismiss = { expanded = false }
        )
    }
}

@ThemePreview
@Composable
private fun Preview() {
    // The preview draws only the theme wrapper, with no content inside it.
    VallelixTheme {
    }
}
