/*
 * Shows a composer preview of the first GIF attachment in a list, with a delete button over its
 * top-end corner. An effect keyed on that attachment fills shared URL and size state. It gets them
 * from a Giphy lookup by id, or else from the attachment's preview URI. Recomposition then passes
 * the URL to a Coil request and the size to the image's aspect ratio. Until both sizes arrive, and
 * always in inspection mode, a default ratio is used.
 */
package com.vallelix.composable.composer.attachments.gif

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import com.giphy.sdk.core.GPHCore
import com.vallelix.composable.composer.attachments.image.ComposerDeleteImageButton
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.CommonUtils
import com.vallelix.util.UiSize
import nl.vallelix.g4sforyou.R

@Composable
fun ComposerGifAttachment(
    modifier: Modifier = Modifier,
    gifs: List<ComposeAttachmentUiModel>,
    onDelete: (ComposeAttachmentUiModel) -> Unit = {}
) {
    if (gifs.isEmpty()) return
    // Only the first attachment is shown; keying on gifs resets this state when a new list
    // arrives, which restarts the effect.
    val gif = remember(gifs) { mutableStateOf(gifs.first()) }
    // Starts empty, so the first request is built with an empty URL until the effect sets one.
    val imageUrl = remember { mutableStateOf("") }
    val height = remember { mutableStateOf<Int?>(null) }
    val width = remember { mutableStateOf<Int?>(null) }
    // Resolve the original GIF through Giphy when an id is known, otherwise show the preview
    LaunchedEffect(gif.value) {
        if (!gif.value.giphyId.isNullOrEmpty()) {
            GPHCore.gifById(gif.value.giphyId!!) { result, e ->
                if (e == null) {
                    // If the response has no original rendition, the URL becomes empty; on error,
                    // URL and size keep their current values.
                    imageUrl.value = result?.data?.images?.original?.gifUrl ?: ""
                    height.value = result?.data?.images?.original?.height
                    width.value = result?.data?.images?.original?.width
                }
            }
        } else {
            imageUrl.value = gif.value.previewUri
        }
    }

    // Both dimensions are needed; one alone falls back to the default ratio.
    val aspectRatio = if (width.value != null && height.value != null && !LocalInspectionMode.current) {
        CommonUtils.getSafeRatio(height.value!!.toFloat(), width.value!!)
    } else UiSize.defaultImageAspectRatio
    val imageModifier = Modifier.fillMaxWidth().aspectRatio(aspectRatio)

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Crop fills the ratio box, trimming edges when the loaded image's own ratio differs.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl.value)
                .crossfade(true)
                .error(R.drawable.broken_image)
                .build(),
            contentDescription = "image content",
            modifier = imageModifier,
            contentScale = ContentScale.Crop
        )
        // Deletion reports the attachment being shown, which is the list's first entry.
        ComposerDeleteImageButton(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(-VallelixTheme.spacing.spacingLg, VallelixTheme.spacing.spacingLg),
            onClick = { onDelete(gif.value) }
        )
    }
}
