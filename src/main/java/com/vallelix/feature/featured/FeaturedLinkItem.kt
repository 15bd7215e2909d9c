/*
 * Draws one link as a tappable full-width row: a link icon, then two single-line texts with the
 * title above the address. Both lines ellipsize within the width the icon leaves, and the caller
 * supplies the click action.
 */
package com.vallelix.feature.featured

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.viewmodel.featured.LinkUiModel
import nl.vallelix.g4sforyou.R

/** One featured link: its title and address after a link icon; a tap opens it. */
@Composable
fun FeaturedLinkItem(
    link: LinkUiModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // clickable comes before padding, so the padded edges belong to the tap target too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = VallelixTheme.spacing.spacingXl, vertical = VallelixTheme.spacing.spacingMd),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingMd),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_link),
            contentDescription = null,
            tint = VallelixTheme.colorScheme.fgQuarterary,
            modifier = Modifier.size(24.dp),
        )
        // weight(1f) gives the column only the width left after the icon, which bounds both lines
        // and makes their ellipses appear.
        Column(modifier = Modifier.weight(1f)) {
            // ifBlank also catches whitespace-only titles. A title of three spaces shows the url
            // here, so the address then appears on both lines.
            Text(
                text = link.title.ifBlank { link.url },
                color = VallelixTheme.colorScheme.textPrimary,
                style = VallelixTheme.typography.textSmMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = link.url,
                color = VallelixTheme.colorScheme.textTertiary,
                style = VallelixTheme.typography.textXsRegular,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
