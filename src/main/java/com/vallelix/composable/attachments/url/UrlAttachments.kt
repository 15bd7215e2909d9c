/*
 * Stacks a list of URL attachments from top to bottom in one Column, in list order. For each item,
 * urlType picks the renderer. GIFs span the full width, with their height set by a ratio built
 * from the attachment's width and height. Links and videos are inset by the theme's large spacing,
 * and their taps report the tapped attachment through onUrlClick. The preview shows one attachment
 * of each type.
 */
package com.vallelix.composable.attachments.url

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.util.CommonUtils

@Composable
fun UrlAttachments(
    modifier: Modifier,
    urls: List<AttachmentUiModel.Url>,
    onUrlClick: (AttachmentUiModel.Url) -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each attachment adds exactly one child to the column, so an empty list gives an empty
        // column.
        urls.forEach { url ->
            when (url.urlType) {
                // GIFs get no horizontal padding and no click handler, so tapping a GIF never
                // reaches onUrlClick. The value from CommonUtils.getSafeRatio goes to aspectRatio,
                // which derives the height from the full width.
                AttachmentUiModel.UrlType.GIF -> {
                    GifUrlAttachment(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .aspectRatio(CommonUtils.getSafeRatio(height = url.height, width = url.width)),
                        url = url,
                    )
                }
                // Padding is applied before fillMaxWidth, so the inset sits outside the filled
                // width and the content takes what is left. The click lambda passes the same url
                // object on to onUrlClick, which does nothing by default.
                AttachmentUiModel.UrlType.LINK -> {
                    GenericUrlAttachment(
                        modifier =
                            Modifier.padding(horizontal = VallelixTheme.spacing.spacingLg)
                                .fillMaxWidth(),
                        url = url,
                        onClick = { onUrlClick(url) },
                    )
                }
                // Videos use the same inset, width and click wiring as links. Only the renderer
                // differs.
                AttachmentUiModel.UrlType.VIDEO -> {
                    VideoUrlAttachment(
                        modifier =
                            Modifier.padding(horizontal = VallelixTheme.spacing.spacingLg)
                                .fillMaxWidth(),
                        url = url,
                        onClick = { onUrlClick(url) },
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    VallelixTheme {
        // The LINK entry leaves out width and height. In this function only the GIF branch reads
        // those values, so the link still renders.
        UrlAttachments(
            modifier = Modifier.fillMaxWidth(),
            urls =
                listOf(
                    AttachmentUiModel.Url(
                        id = "",
                        urlType = AttachmentUiModel.UrlType.GIF,
                        url = "https://media.example/embed/21084",
                        giphyId = "XJKZdpk8bzdJH8vn1E",
                        width = 480,
                        height = 281,
                    ),
                    AttachmentUiModel.Url(
                        id = "",
                        urlType = AttachmentUiModel.UrlType.VIDEO,
                        url = "https://www.youtube.com/embed/tgbNymZ7vqY?autoplay=1&vq=hd720",
                        width = 480,
                        height = 281,
                    ),
                    AttachmentUiModel.Url(
                        id = "",
                        urlType = AttachmentUiModel.UrlType.LINK,
                        url = "https://www.npmjs.com/package/react-multi-carousel",
                        href = "https://www.npmjs.com/package/react-multi-carousel",
                    ),
                ),
        )
    }
}
