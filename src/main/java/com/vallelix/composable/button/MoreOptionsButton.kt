/*
 * Shows a three-dot icon button that opens a message options dropdown. One remembered boolean
 * decides whether the menu is composed: a tap sets it, and both dismissing the menu and choosing
 * an action clear it. The message model passes straight through to the menu, and any chosen action
 * is handed back to the caller.
 */
package com.vallelix.composable.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.vallelix.feature.options.MessageOptionsDropdownMenu
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.ui.models.Message
import nl.vallelix.g4sforyou.R

/**
 * Icon button that opens the options menu for the given message. Each chosen action is passed to
 * onApplyAction.
 */
@Composable
fun MoreOptionsButton(
    modifier: Modifier = Modifier,
    model: Message,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    onApplyAction: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {}
) {
    // The flag is remembered at this call site, so it survives recomposition but returns to false
    // whenever the button leaves composition. It starts false, so the menu stays hidden until the
    // first tap.
    var expanded by remember { mutableStateOf(false) }

    // The menu is composed inside the same Box as the button, so both share one parent with
    // TopStart alignment.
    Box(contentAlignment = Alignment.TopStart) {
        IconButton(
            modifier = modifier,
            colors = colors,
            onClick = { expanded = true },
        ) {
            // A null description keeps screen readers from announcing the icon. An Unspecified
            // tint draws the drawable in its own colors, ignoring the content color from colors.
            Icon(
                painter = painterResource(id = R.drawable.ic_dot_vertical_24),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(24.dp)
            )
        }

        if (expanded) {
            // The flag is cleared before the action is forwarded, so the menu closes on the next
            // recomposition even if the callback changes nothing.
            MessageOptionsDropdownMenu(
                model = model,
                onDismiss = { expanded = false },
                onApplyAction = {
                    expanded = false
                    onApplyAction(it)
                }
            )
        }
    }
}
