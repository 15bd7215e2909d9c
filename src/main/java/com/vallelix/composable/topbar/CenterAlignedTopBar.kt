/*
 * Builds a center aligned top bar on BasicCenterAlignedTopBar, passing through the container
 * color, title and back handler, and fills its actions slot from the model. The actions row shows
 * a lock icon when the model's restrictionState is locked and an options button when showOptions
 * is set. Actions picked from that button come back through onApplyAction.
 */
package com.vallelix.composable.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.vallelix.composable.button.MoreOptionsButton
import com.vallelix.feature.options.message.MessageOptionsFragment
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.Restrictable
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

/**
 * Center aligned top bar that wraps [BasicCenterAlignedTopBar] and adds a lock icon when the
 * model's restrictionState is locked and a [MoreOptionsButton] when [showOptions] is set.
 */
@Suppress("ModifierNotUsedAtRoot")
@Composable
fun <T : Restrictable> CenterAlignedTopBar(
    model: T,
    backgroundColor: Color = VallelixTheme.colorScheme.bgPrimaryAlt,
    showOptions: Boolean = false,
    title: @Composable () -> Unit,
    onBackClick: () -> Unit = {},
    onApplyAction: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit = {}
) {
    BasicCenterAlignedTopBar(
        containerColor = backgroundColor,
        title = title,
        actions = { Actions(model, showOptions, onApplyAction) },
        onBackClick = onBackClick,
    )
}

/**
 * The Row keeps at least the minimum interactive width even when neither the icon nor the button
 * is shown, and places items from the start, aligned to the top.
 */
@Composable
private fun <T : Restrictable> Actions(
    restrictable: T,
    showOptions: Boolean,
    onApplyAction: (MessageOptionsFragment.ActionsListener.ActionData) -> Unit
) = Row(
    modifier = Modifier.defaultMinSize(
        minWidth = LocalMinimumInteractiveComponentSize.current
    ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
) {
    // Both checks are independent, so a locked model with showOptions set shows the 16dp lock icon
    // first and the options button after it.
    if (restrictable.restrictionState.isLocked) {
        Icon(
            painter = painterResource(id = R.drawable.ic_lock_locked),
            contentDescription = "Locked",
            modifier = Modifier.size(16.dp),
            tint = VallelixTheme.colorScheme.fgQuarterary
        )
    }
    // The model is cast to Message here, so showOptions may only be set for a model that is a
    // Message.
    if (showOptions) {
        MoreOptionsButton(
            model = restrictable as Message,
            onApplyAction = onApplyAction
        )
    }
}

@ThemePreview
@Composable
private fun Preview() = VallelixTheme {
    // showOptions keeps its false default here, so the options button and its Message cast are
    // never reached in the preview.
    CenterAlignedTopBar(
        model = StubRestrictable.lockedRestrictable,
        title = { Text("Center Center Aligned Top Bar") }
    )
}
