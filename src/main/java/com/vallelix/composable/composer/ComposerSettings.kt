/*
 * Renders a collapsible settings card in the post composer with two switches, one for allowing
 * comments and one for allowing reactions. ComposerSettings owns the only local state, the
 * expanded flag. CollapsedSection draws the always-visible header and flips that flag.
 * ExpandedSection is shown under AnimatedVisibility only while the flag is true. The switch values
 * are not stored here: callers pass the checked flags in and get changes back through callbacks,
 * so a switch only moves once the caller recomposes with the new value.
 */
package com.vallelix.composable.composer

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.vallelix.extensions.clickableNoRipple
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compose.NoRippleInteractionSource

import nl.vallelix.g4sforyou.R

@Composable
fun ComposerSettings(
    isCommentable: Boolean,
    isReactable: Boolean,
    onCommentableCheckChange: (Boolean) -> Unit,
    onReactableCheckChange: (Boolean) -> Unit
) {
    // The card starts collapsed, and the flag is held with plain remember, so it is not saved
    // across a recreated composition the way rememberSaveable would save it.
    val isExpandedState = remember { mutableStateOf(false) }
    // animateContentSize on the card animates its height as the expanded section enters or leaves,
    // rather than letting the height jump.
    ComposerCardItem(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = VallelixTheme.spacing.spacingLg)
            .animateContentSize(),
    ) {
        CollapsedSection(
            isExpandedState.value,
            onClick = { isExpandedState.value = isExpandedState.value.not() },
        )
        AnimatedVisibility(isExpandedState.value) {
            ExpandedSection(isCommentable, isReactable, onCommentableCheckChange, onReactableCheckChange)
        }
    }
}

@Composable
private fun CollapsedSection(
    isExpandedState: Boolean,
    onClick: () -> Unit,
) {
    val secondaryColor = VallelixTheme.colorScheme.fgSecondary
    val quinaryColor = VallelixTheme.colorScheme.fgQuinary
    val textPrimaryColor = VallelixTheme.colorScheme.textPrimary
    val textDisabledColor = VallelixTheme.colorScheme.textDisabled
    // The chevron turns from 0 to 180 degrees when expanded, so the down arrow points up, and it
    // animates between the two angles.
    val chevronDegreesState by animateFloatAsState(
        targetValue = if (isExpandedState) 180f else 0f,
        label = "chevron rotation",
    )
    // Both colors are recomputed whenever the expanded flag changes. Expanded dims the icon to
    // fgQuinary and the title to textDisabled, while collapsed uses fgSecondary and textPrimary.
    val iconColorValue = remember(isExpandedState) { mutableStateOf(if (isExpandedState) quinaryColor else secondaryColor) }
    val textColorValue = remember(isExpandedState) { mutableStateOf(if (isExpandedState) textDisabledColor else textPrimaryColor) }
    // The click handler is applied before the padding, so the padded area of the row also responds
    // to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableNoRipple(onClick)
            .padding(all = VallelixTheme.spacing.spacingLg),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_settings),
            tint = iconColorValue.value,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        // Weight 1f lets the title take the leftover width, which pushes the chevron to the far
        // end of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.SETTINGS_TITLE),
            color = textColorValue.value,
            style = VallelixTheme.typography.textSmMedium,
        )
        // Unlike the settings icon, the chevron keeps fgSecondary in both states.
        Icon(
            painter = painterResource(R.drawable.ic_chevron_down),
            tint = VallelixTheme.colorScheme.fgSecondary,
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .rotate(chevronDegreesState),
        )
    }
}

@Composable
private fun ExpandedSection(
    isCommentable: Boolean,
    isReactable: Boolean,
    onCommentableCheckChange: (Boolean) -> Unit,
    onReactableCheckChange: (Boolean) -> Unit,
) {
    // Spacers of spacingMd sit above, between and below the two switch rows, with a 1 dp divider
    // in the middle.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))
        SettingsSwitch(
            checked = isCommentable,
            iconRes = R.drawable.ic_comment,
            text = stringResource(R.string.COMPOSE_ALLOW_COMMENT),
            onCheckedChange = onCommentableCheckChange,
        )
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg),
            thickness = 1.dp,
            color = VallelixTheme.colorScheme.borderSecondary,
        )
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))
        SettingsSwitch(
            checked = isReactable,
            iconRes = R.drawable.ic_reaction_like_inactive,
            text = stringResource(R.string.COMPOSE_ALLOW_REACTION),
            onCheckedChange = onReactableCheckChange,
        )
        Spacer(modifier = Modifier.height(VallelixTheme.spacing.spacingMd))
    }
}

/**
 * Draws one row made of an icon, a label that fills the remaining width and a Switch. The switch
 * shows whatever checked is passed in and reports taps only through onCheckedChange.
 */
@Composable
private fun SettingsSwitch(
    checked: Boolean,
    @DrawableRes iconRes: Int,
    text: String,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = VallelixTheme.spacing.spacingLg),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = VallelixTheme.colorScheme.fgSecondary,
        )
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = VallelixTheme.colorScheme.textPrimary,
            style = VallelixTheme.typography.textSmMedium
        )

        Switch(
            checked = checked,
            onCheckedChange = { onCheckedChange(it) },
            colors = SwitchDefaults.colors(
                // Checked
                checkedThumbColor = VallelixTheme.colorScheme.buttonPrimaryFg,
                checkedTrackColor = VallelixTheme.colorScheme.buttonPrimaryBg,
                checkedBorderColor = Color.Transparent,

                // UnChecked
                uncheckedThumbColor = VallelixTheme.colorScheme.fgWhite,
                uncheckedTrackColor = VallelixTheme.colorScheme.bgTertiaryAlt,
                uncheckedBorderColor = Color.Transparent,
            ),
            interactionSource = remember { NoRippleInteractionSource() }
        )
    }
}

/**
 * The preview shows the card with both switches on. Its callbacks do nothing and the card starts
 * collapsed, so the header is all that appears until it is tapped.
 */
@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        ComposerSettings(
            isCommentable = true,
            isReactable = true,
            onCommentableCheckChange = {},
            onReactableCheckChange = {},
        )
    }
}
