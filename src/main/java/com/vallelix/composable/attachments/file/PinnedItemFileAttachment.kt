/*
 * Draws a single compact row for a pinned file: its type icon followed by its name, inside a
 * bordered, rounded box on the alternate primary background. The caller supplies the modifier for
 * sizing and may override the inner padding, which defaults to the theme's small spacing. The
 * preview shows a PDF entry at full width.
 */
package com.vallelix.composable.attachments.file

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.file.FileIcon

@Composable
fun PinnedItemFileAttachment(
    modifier: Modifier,
    icon: FileIcon,
    name: String,
    values: PaddingValues = PaddingValues(VallelixTheme.spacing.spacingSm),
) {
    // Clip and border use the same small corner radius, so the background stays inside the rounded
    // outline. Padding comes last so it sits inside both.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(VallelixTheme.radius.radiusSm))
            .border(
                width = 1.dp,
                color = VallelixTheme.colorScheme.borderSecondary,
                shape = RoundedCornerShape(VallelixTheme.radius.radiusSm),
            )
            .background(VallelixTheme.colorScheme.bgPrimaryAlt)
            .padding(values),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg),
    ) {
        FileAttachmentIcon(icon, name, 24.dp, 6)
        // Weight 1 lets the name take all the width left after the 24 dp icon and the large
        // spacing, so long names wrap instead of widening the row.
        Text(
            modifier = Modifier.weight(1f),
            text = name,
            color = VallelixTheme.colorScheme.textSecondary,
            style = VallelixTheme.typography.textXsMedium,
        )
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        PinnedItemFileAttachment(
            modifier = Modifier.fillMaxWidth(),
            icon = FileIcon.PDF,
            name = "conversion_report.pdf",
            values = PaddingValues(VallelixTheme.spacing.spacingSm),
        )
    }
}
