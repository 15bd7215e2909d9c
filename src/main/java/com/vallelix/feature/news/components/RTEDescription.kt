/*
 * Draws a full-width card holding one tappable row, with a localized title on the left and a down
 * chevron on the right. The whole row reports taps through onClick with no ripple. The card
 * animates its size whenever its content changes size.
 */
package com.vallelix.feature.news.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.vallelix.composable.composer.ComposerCardItem
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview

import nl.vallelix.g4sforyou.R

@Composable
fun RTEDescription(onClick: () -> Unit) {
    // Only a horizontal inset is applied here. animateContentSize turns any later change in the
    // card's measured size into an animated resize.
    ComposerCardItem(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = VallelixTheme.spacing.spacingLg, vertical = 0.dp)
                .animateContentSize(),
    ) {
        // clickableNoRipple comes before padding, so the tap target covers the padded area as well
        // as the text and icon.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickableNoRipple(onClick)
                    .padding(VallelixTheme.spacing.spacingLg),
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 gives the title all the width left after the 20 dp icon and the spacing,
            // which keeps the chevron at the far end.
            Text(
                modifier = Modifier.weight(1F),
                text = stringResource(R.string.MESSAGE_EVENT_DESCRIPTION_TITLE),
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textSmMedium,
            )
            // A null contentDescription leaves the chevron out of accessibility output, so the
            // title text carries the row's meaning.
            Icon(
                modifier = Modifier.size(20.dp),
                painter = painterResource(id = R.drawable.ic_chevron_down),
                tint = VallelixTheme.colorScheme.fgSecondary,
                contentDescription = null,
            )
        }
    }
}

@Composable
@ThemePreview
fun RTEDescriptionPreview() {
    VallelixTheme {
        RTEDescription(
            onClick = {},
        )
    }
}
