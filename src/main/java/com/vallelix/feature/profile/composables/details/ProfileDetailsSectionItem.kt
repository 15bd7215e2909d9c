/*
 * Lays out one row of a profile's details: a bordered icon box, a title and content column that
 * takes the remaining width, and an optional chevron. The row is tappable only when onAction is
 * given. The chevron depends only on showAction.
 */
package com.vallelix.feature.profile.composables.details

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.ui.compose.theme.VallelixTheme
import nl.vallelix.g4sforyou.R

/**
 * One entry of a profile's details: an icon, the entry's [title] above its [content] (at most
 * [maxLines] lines). With [onAction] the row is tappable; [showAction] adds a chevron at its end.
 */
@Composable
fun ProfileDetailsSectionItem(
    @DrawableRes drawableRes: Int,
    title: String,
    content: String,
    maxLines: Int = Int.MAX_VALUE,
    showAction: Boolean = false,
    onAction: (() -> Unit)? = null,
) {
    // then(Modifier) leaves the chain as it is, so a row without onAction gets no click handling
    // at all.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onAction != null) Modifier.clickableNoRipple { onAction() } else Modifier),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 20.dp icon centred in a 40.dp box leaves 10.dp on each side, inside a 0.5.dp border.
        Box(
            modifier = Modifier
                .size(40.dp)
                .border(0.5.dp, VallelixTheme.colorScheme.borderPrimary, RoundedCornerShape(VallelixTheme.radius.xs)),
            contentAlignment = Alignment.Center,
        ) {
            // contentDescription is null because the title next to the icon already names the
            // entry.
            Icon(
                modifier = Modifier.size(20.dp),
                painter = painterResource(drawableRes),
                contentDescription = null,
                tint = VallelixTheme.colorScheme.fgTertiary,
            )
        }
        // weight(1f) gives the text the width left after the icon box, the spacing and any
        // chevron. Long content therefore wraps or is cut off with an ellipsis instead of pushing
        // the chevron out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = VallelixTheme.colorScheme.textTertiary,
                style = VallelixTheme.typography.textXsMedium,
            )
            // The default Int.MAX_VALUE shows all lines; with maxLines = 2, text that needs a
            // third line ends in an ellipsis on the second.
            Text(
                text = content,
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textSmRegular,
                maxLines = maxLines,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // Independent of onAction, so a chevron can show on a row that cannot be tapped, and a
        // tappable row can have none.
        if (showAction) {
            Icon(
                modifier = Modifier.size(16.dp),
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                tint = VallelixTheme.colorScheme.fgSecondary,
            )
        }
    }
}
