/*
 * Draws a link preview card for a URL attachment: a rounded, bordered, clickable row with a
 * fixed-size thumbnail at the start and a text column after it. GenericUrlAttachment builds the
 * outer row and passes the same Url model to the thumbnail and the details composables, which each
 * read different fields from it. The details column is a RowScope extension, so it can claim the
 * row's leftover width through weight. A preview composable renders the card inside the theme with
 * sample data.
 */
package com.vallelix.composable.attachments.url

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun GenericUrlAttachment(
    modifier: Modifier,
    url: AttachmentUiModel.Url,
    onClick: () -> Unit = {},
) {
    // Modifiers apply in chain order, so clipping first keeps the border, background and click
    // ripple inside the rounded shape. Putting clickable last makes the whole card area, border
    // included, one click target.
    Row(
        modifier =
            modifier
                .clip(RoundedCornerShape(VallelixTheme.radius.radiusSm))
                .border(1.dp, VallelixTheme.colorScheme.borderSecondary, RoundedCornerShape(VallelixTheme.radius.radiusSm))
                .background(VallelixTheme.colorScheme.bgPrimary)
                .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingLg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The thumbnail comes first so it sits on the start edge, which matches its start-only
        // rounded corners. It has no padding, so the image meets the card's edges.
        GenericUrlThumbnail(url)
        GenericUrlDetails(url)
    }
}

/**
 * The details column needs RowScope so it can call weight on its own modifier.
 */
@Composable
private fun RowScope.GenericUrlDetails(url: AttachmentUiModel.Url) {
    // weight(1f) gives the column whatever width the 88dp thumbnail leaves, so long text is
    // ellipsized instead of squeezing the image. There is no start padding because the row's
    // spacedBy gap already separates the column from the thumbnail.
    Column(
        modifier =
            Modifier
                .weight(1f)
                .padding(
                    top = VallelixTheme.spacing.spacingLg,
                    end = VallelixTheme.spacing.spacingLg,
                    bottom = VallelixTheme.spacing.spacingLg,
                ),
        verticalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXxs),
        horizontalAlignment = Alignment.Start,
    ) {
        // The title may wrap to two lines, while the description and provider lines are held to
        // one line each, which limits how tall the text column can grow.
        Text(
            text = url.title,
            color = VallelixTheme.colorScheme.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = VallelixTheme.typography.textSmSemibold,
        )

        Text(
            text = url.description,
            color = VallelixTheme.colorScheme.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = VallelixTheme.typography.textXsRegular,
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(VallelixTheme.spacing.spacingXs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative, and the provider text beside it carries the meaning, so it
            // has no content description.
            Icon(
                painter = painterResource(R.drawable.ic_link),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = VallelixTheme.colorScheme.fgQuarterary,
            )

            Text(
                text = url.providerUrl,
                color = VallelixTheme.colorScheme.textQuarterary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VallelixTheme.typography.textXsRegular,
            )
        }
    }
}

/**
 * Coil loads the thumbnail asynchronously from thumbnailUrl and shows the broken_image drawable if
 * the request fails.
 */
@Composable
private fun GenericUrlThumbnail(url: AttachmentUiModel.Url) {
    // Only the start corners are clipped because the end side touches the text column. Crop fills
    // the fixed 88 by 104 dp box, cutting off whatever lies outside that aspect ratio.
    AsyncImage(
        model =
            ImageRequest
                .Builder(LocalContext.current)
                .data(url.thumbnailUrl)
                .error(R.drawable.broken_image)
                .build(),
        contentDescription = "image content",
        modifier =
            Modifier
                .clip(
                    RoundedCornerShape(
                        topStart = VallelixTheme.radius.radiusSm,
                        bottomStart = VallelixTheme.radius.radiusSm,
                    ),
                ).size(88.dp, 104.dp),
        contentScale = ContentScale.Crop,
    )
}

/**
 * The preview fills the available width. providerUrlParent and type are required by the model but
 * are not read by these composables.
 */
@Composable
@ThemePreview
private fun Preview() {
    VallelixTheme {
        GenericUrlAttachment(
            modifier = Modifier.fillMaxWidth(),
            url =
                AttachmentUiModel.Url(
                    title = "Example title",
                    description = "make work simple",
                    providerUrl = "shop.example/oy/video",
                    thumbnailUrl = "",
                    providerUrlParent = "",
                    type = "",
                ),
        )
    }
}
