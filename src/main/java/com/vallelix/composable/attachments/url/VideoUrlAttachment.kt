/*
 * Renders a video link attachment as a clickable card: a cropped thumbnail, dimmed by an overlay
 * and marked with a centered play icon, sits above a block showing the provider URL and title.
 * VideoUrlAttachment builds the rounded, bordered card and stacks VideoUrlThumbnail over
 * VideoUrlDetails. Both children read the same AttachmentUiModel.Url and take spacing, radius,
 * colors and type styles from VallelixTheme. One onClick covers the whole card.
 */
package com.vallelix.composable.attachments.url

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.util.UiAlpha
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun VideoUrlAttachment(
    modifier: Modifier,
    url: AttachmentUiModel.Url,
    onClick: () -> Unit = {}
) = with(VallelixTheme) {
    // Clip comes first so the background and the click ripple stay inside the rounded shape. The
    // border uses the same radius so its outline follows that edge.
    Column(
        modifier = modifier
            .clip(shape = RoundedCornerShape(radius.radiusSm))
            .border(
                width = 1.dp,
                color = colorScheme.borderSecondary,
                shape = RoundedCornerShape(radius.radiusSm)
            )
            .background(color = colorScheme.bgPrimary)
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The thumbnail comes first so its rounded top corners line up with the card's top
        // corners.
        VideoUrlThumbnail(url)
        VideoUrlDetails(url)
    }
}

@Composable
private fun VideoUrlDetails(url: AttachmentUiModel.Url) = with(VallelixTheme) {
    Column(
        modifier = Modifier.padding(all = spacing.spacingLg),
        verticalArrangement = Arrangement.spacedBy(spacing.spacingXxs),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(spacing.spacingXs),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The link icon has no content description because the provider text beside it carries
            // the meaning.
            Icon(
                painter = painterResource(R.drawable.ic_link),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = colorScheme.fgQuarterary
            )
            // One line with an ellipsis stops a long provider URL from wrapping and pushing the
            // title down.
            Text(
                text = url.providerUrl,
                color = colorScheme.textQuarterary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.textXsRegular
            )
        }
        // The title may take two lines before it is truncated.
        Text(
            text = url.title,
            color = colorScheme.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = typography.textSmSemibold
        )
    }
}

@Composable
private fun VideoUrlThumbnail(url: AttachmentUiModel.Url) = with(VallelixTheme) {
    // Box draws its children in order, so the image is at the back, the overlay covers it, and the
    // play icon sits on top.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // If the thumbnail fails to load, the broken_image drawable is shown. Height is width /
        // 1.8, so a 360dp-wide card gets a 200dp-tall image. Crop fills that box and trims the
        // overflow.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(url.thumbnailUrl)
                .error(R.drawable.broken_image)
                .build(),
            contentDescription = "video thumbnail",
            modifier = Modifier
                .clip(shape = RoundedCornerShape(topStart = radius.radiusSm, topEnd = radius.radiusSm))
                .fillMaxWidth()
                .aspectRatio(1.8f),
            contentScale = ContentScale.Crop
        )
        // matchParentSize sizes the overlay to the Box that the image has already measured,
        // without changing the Box's own size.
        Spacer(
            modifier = Modifier.matchParentSize()
                .background(color = colorScheme.bgOverlay.copy(alpha = UiAlpha.bgOverlayAlpha))
        )
        // Color.Unspecified leaves the play drawable's own colors untinted.
        Icon(
            painter = painterResource(R.drawable.ic_play_video),
            contentDescription = "Play",
            modifier = Modifier.align(Alignment.Center),
            tint = Color.Unspecified
        )
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
    }
}
