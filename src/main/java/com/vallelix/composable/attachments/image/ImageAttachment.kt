/*
 * Renders one image attachment as a cropped, clickable Coil image, choosing its URL from the
 * low-data setting and whether it is a GIF. rememberImageUrl holds the URL as mutable state, and
 * that state keys the remembered ImageRequest. When loading fails, the request's listener switches
 * the state to the preview fallback URL, which rebuilds the request and reloads. A GIF badge is
 * laid over the image in low-data mode.
 */
package com.vallelix.composable.attachments.image

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.crossfade
import coil3.request.error
import coil3.size.Precision
import com.vallelix.extensions.clickableNoRipple
import com.vallelix.module.data.other.isGifMimeType
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.util.getImageWidthForLowDataMode
import com.vallelix.util.compositionlocal.LocalAppConfig
import nl.vallelix.g4sforyou.R

@Suppress("MagicNumber", "LongMethod")
@Composable
fun ImageAttachment(modifier: Modifier, image: AttachmentUiModel.Image, onClick: (AttachmentUiModel.Image) -> Unit) {
    val context = LocalContext.current
    // Starts as false until the config flow emits, so the first frame may build a full-quality
    // request that is rebuilt once the real value arrives.
    val isLowDataModeEnabled by LocalAppConfig.current.isLowDataModeEnabled().collectAsState(false)
    val isGif by remember(image.mimeType) {
        mutableStateOf(image.mimeType.isGifMimeType())
    }
    // The badge shows only for GIFs in low-data mode, where the GIF is loaded through the
    // width-limited URL instead of its plain URL.
    val showGifIcon = isGif && isLowDataModeEnabled
    val imageUrl = rememberImageUrl(context, image, isLowDataModeEnabled, isGif)
    // Reading imageUrl.value here subscribes this composable, so the listener's write triggers
    // recomposition and a fresh request for the new URL.
    val imageRequest = remember(imageUrl.value, isLowDataModeEnabled) {
        ImageRequest.Builder(context)
            .data(imageUrl.value)
            .crossfade(true)
            .apply {
                if (!isLowDataModeEnabled) {
                    precision(Precision.EXACT)
                }
            }
            .error(R.drawable.broken_image)
            .listener(object : ImageRequest.Listener {
                // Once the fallback URL itself fails, request.data equals it and no further swap
                // happens, which stops a reload loop.
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    // Fall back to the preview URL once if the main image fails to load
                    if (request.data != image.previewFallbackUrl) {
                        imageUrl.value = image.previewFallbackUrl
                    }
                }
            })
            .build()
    }

    Box(
        modifier = modifier.clickableNoRipple { onClick(image) },
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            model = imageRequest,
            contentDescription = "image content",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        if (showGifIcon) {
            Image(
                modifier = Modifier.align(Alignment.Center),
                painter = painterResource(R.drawable.ic_gif),
                contentDescription = image.name
            )
        }
    }
}

@Composable
private fun rememberImageUrl(
    context: Context,
    image: AttachmentUiModel.Image,
    isLowDataModeEnabled: Boolean,
    isGif: Boolean
) = with(context.resources) {
    val displayWidth = remember(displayMetrics) { displayMetrics.widthPixels }
    remember(image, isLowDataModeEnabled, displayWidth, isGif) {
        val imageUrl = if (isGif && !isLowDataModeEnabled) {
            image.url
        } else {
            // Example: if the width helper returns 540, the request URL becomes the image URL
            // followed by ?w=540.
            val imageWidth = getImageWidthForLowDataMode(displayWidth, isLowDataModeEnabled)
            "${image.url}?w=$imageWidth"
        }
        mutableStateOf(imageUrl)
    }
}
