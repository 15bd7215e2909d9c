/*
 * Draws one GIF attachment. Giphy GIFs are handed to GiphyAndroidView by their Giphy id. Any other
 * GIF is loaded from its URL with Coil's AsyncImage, which shows the broken_image drawable if
 * loading fails. The caller's modifier sets the size in both cases.
 */
package com.vallelix.composable.attachments.url

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.error
import com.vallelix.composable.attachments.giphy.GiphyAndroidView
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.util.Logger
import com.vallelix.util.annotation.ThemePreview
import nl.vallelix.g4sforyou.R

@Composable
fun GifUrlAttachment(
    modifier: Modifier,
    url: AttachmentUiModel.Url,
) {
    if (url.isGiphyGif) {
        // When a Giphy attachment has a null or empty id, a warning with the URL is logged and
        // nothing is drawn. It does not fall back to loading url.url.
        if (url.giphyId.isNullOrEmpty()) {
            Logger.reportWarning(message = "Giphy ID is missing for giphy attachment: ${url.url}")
            return
        }
        GiphyAndroidView(modifier, url.giphyId)
    } else {
        // Crop fills the whole modifier box, so the edges are cut off when the image's ratio
        // differs from the box's.
        AsyncImage(
            modifier = modifier,
            model =
                ImageRequest.Builder(LocalContext.current)
                    .data(url.url)
                    .error(R.drawable.broken_image)
                    .build(),
            contentScale = ContentScale.Crop,
            contentDescription = "image content",
        )
    }
}

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
        // The preview gives a fixed 200 dp height instead of a ratio, so only the width follows
        // the preview frame.
        GifUrlAttachment(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            url =
                AttachmentUiModel.Url(
                    id = "",
                    urlType = AttachmentUiModel.UrlType.GIF,
                    url = "https://media.example/embed/21084",
                    giphyId = "XJKZdpk8bzdJH8vn1E",
                    width = 480,
                    height = 281,
                ),
        )
    }
}
