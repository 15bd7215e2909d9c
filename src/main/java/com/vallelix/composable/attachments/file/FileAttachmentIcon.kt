/*
 * Draws a square file-type icon for an attachment: either a ready-made drawable or a generic file
 * drawable with a small colored text badge on top. FileAttachmentIcon sizes a Box to the given Dp
 * and picks what to draw from the FileIcon subtype. The badge is drawn by FileIconLabel, which
 * needs that Box's BoxScope to align itself.
 */
package com.vallelix.composable.attachments.file

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.vallelix.extensions.fsp
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.compose.theme.inter
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.file.FileIcon

import nl.vallelix.g4sforyou.R

@Composable
fun FileAttachmentIcon(
    icon: FileIcon,
    name: String,
    size: Dp = 32.dp,
    fontSize: Int = 8,
) = Box(modifier = Modifier.size(size), contentAlignment = Alignment.TopStart) {
    // A Static icon fills the whole box, scaled to its width. A Dynamic icon draws the generic
    // file drawable and then, only if there is a label, the badge on top of it.
    when (icon) {
        is FileIcon.Static -> Image(
            modifier = Modifier.matchParentSize().align(Alignment.Center),
            contentScale = ContentScale.FillWidth,
            painter = painterResource(icon.drawableRes),
            contentDescription = name,
        )

        is FileIcon.Dynamic -> {
            // Offset moves only where the image is drawn, not its layout size, so the picture
            // shifts 3.dp right and may spill past the box's right edge.
            Image(
                painter = painterResource(R.drawable.ic_file_generic),
                contentDescription = name,
                modifier = Modifier
                    .matchParentSize()
                    .offset(x = 3.dp),
            )
            // An empty label skips the badge, so no bare colored chip is drawn.
            if (icon.label.isNotEmpty()) {
                FileIconLabel(icon, fontSize)
            }
        }
    }
}

/**
 * BiasAlignment(-0.8f, 0.5f) puts the badge near the start edge and three quarters of the way
 * down, since -1 is start and 1 is bottom. PlatformTextStyle(false) turns off extra font padding
 * so the background fits the text closely.
 */
@Composable
private fun BoxScope.FileIconLabel(
    icon: FileIcon.Dynamic,
    fontSize: Int,
) = Text(
    text = icon.label,
    modifier = Modifier
        .background(
            color = icon.color,
            shape = RoundedCornerShape(1.6.dp)
        )
        .padding(
            horizontal = 2.4.dp,
            vertical = 1.6.dp,
        )
        .align(BiasAlignment(-0.8f, 0.5f)),
    color = VallelixTheme.colorScheme.fgWhite,
    fontSize = fontSize.fsp,
    fontWeight = FontWeight.W700,
    fontFamily = inter,
    textAlign = TextAlign.Center,
    style = TextStyle.Default.copy(platformStyle = PlatformTextStyle(false)),
)

@ThemePreview
@Composable
private fun Preview() {
    // The theme wrapper is needed because the preview reads colors from VallelixTheme.colorScheme.
    VallelixTheme {
        FileAttachmentIcon(
            icon = FileIcon.Dynamic("PDF", VallelixTheme.colorScheme.bgCritical),
            name = "A file name",
            size = 60.dp,
            fontSize = 10,
        )
    }
}
