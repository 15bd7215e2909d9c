/*
 * Renders a card row that holds an asterisk tinted with the error color, a localized label and a
 * switch. The switch is fully controlled by the caller: it shows isAcknowledgeable and passes each
 * toggle to onAcknowledgeableChange without keeping any state itself. The caller must store the
 * new value and recompose for the switch to move.
 */
package com.vallelix.feature.news.composer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.vallelix.composable.composer.ComposerCardItem
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compose.NoRippleInteractionSource

import nl.vallelix.g4sforyou.R

@Composable
fun AcknowledgeableInput(isAcknowledgeable: Boolean, onAcknowledgeableChange: (Boolean) -> Unit) {
    ComposerCardItem(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = 0.dp),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The asterisk is decorative only, because a null contentDescription keeps it out of
            // accessibility output.
            Icon(
                modifier = Modifier.size(20.dp),
                painter = painterResource(id = R.drawable.ic_asterisk),
                tint = VallelixTheme.colorScheme.fgErrorPrimary,
                contentDescription = null,
            )

            // Weight 1f lets the label take up the spare width, which pushes the switch to the end
            // of the row.
            Text(
                text = stringResource(id = R.string.MAKE_ACKNOWLEDGEABLE),
                modifier = Modifier.weight(1f),
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textSmMedium,
            )

            // If the callback ignores the value, the switch stays at whatever isAcknowledgeable
            // says.
            Switch(
                checked = isAcknowledgeable,
                onCheckedChange = { onAcknowledgeableChange(it) },
                colors =
                    SwitchDefaults.colors(
                        checkedThumbColor = VallelixTheme.colorScheme.buttonPrimaryFg,
                        checkedTrackColor = VallelixTheme.colorScheme.buttonPrimaryBg,
                        checkedBorderColor = Color.Transparent,
                        uncheckedThumbColor = VallelixTheme.colorScheme.fgWhite,
                        uncheckedTrackColor = VallelixTheme.colorScheme.bgTertiaryAlt,
                        uncheckedBorderColor = Color.Transparent,
                    ),
                interactionSource = remember { NoRippleInteractionSource() },
            )
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        AcknowledgeableInput(false) { }
    }
}
