/*
 * Draws a tappable card for one file attachment. An icon from FileAttachmentIcon comes first, then
 * the name and size stacked in a column, then optional delete and download buttons. The composable
 * keeps no state. It reports taps through three callbacks: onClick for the card itself, and
 * onDelete and onDownload for the buttons, which take their own taps instead of the card's.
 * Callers supply the modifier and the text already formatted as strings.
 */
package com.vallelix.composable.attachments.file

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.file.FileIcon

import nl.vallelix.g4sforyou.R

@Composable
fun FileAttachment(
    modifier: Modifier,
    icon: FileIcon,
    name: String,
    size: String,
    showDelete: Boolean = false,
    showDownload: Boolean = true,
    onClick: () -> Unit = {},
    onDownload: () -> Unit = {},
    onDelete: () -> Unit = {},
) {
    // Clip comes first so the border, the fill and the click ripple all stay inside the same
    // rounded shape. Clickable comes before padding, so the padded edge of the card also responds
    // to taps.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(VallelixTheme.radius.radiusSm))
            .border(
                width = 1.dp,
                color = VallelixTheme.colorScheme.borderSecondary,
                shape = RoundedCornerShape(VallelixTheme.radius.radiusSm)
            )
            .background(VallelixTheme.colorScheme.bgPrimaryAlt)
            .clickable(onClick = onClick)
            .padding(VallelixTheme.spacing.spacingMd),
        horizontalArrangement = Arrangement.spacedBy(
            space = VallelixTheme.spacing.spacingLg,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FileAttachmentIcon(icon, name)

        // The weight of 1f makes the text column take whatever width the icon and buttons leave,
        // which pushes the buttons to the end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = name,
                color = VallelixTheme.colorScheme.textSecondary,
                style = VallelixTheme.typography.textXsMedium,
            )

            Text(
                text = size,
                color = VallelixTheme.colorScheme.textTertiary,
                style = VallelixTheme.typography.textXsRegular,
            )
        }

        // Delete is hidden by default and download is shown by default. When both flags are true,
        // delete is placed before download, and each button gets a 32dp target.
        if (showDelete) {
            IconButton(
                modifier = Modifier.size(32.dp),
                onClick = onDelete,
            ) {
                // Both the delete and download icons use the file name as their
                // contentDescription.
                Icon(
                    painter = painterResource(id = R.drawable.ic_trash_01),
                    contentDescription = name,
                    tint = VallelixTheme.colorScheme.fgQuinary
                )
            }
        }

        if (showDownload) {
            IconButton(
                modifier = Modifier.size(32.dp),
                onClick = onDownload,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_file_download),
                    contentDescription = name,
                    tint = VallelixTheme.colorScheme.fgQuinary
                )
            }
        }
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
    }
}
