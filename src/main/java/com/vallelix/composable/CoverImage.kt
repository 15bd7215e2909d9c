package com.vallelix.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.util.UiSize

/**
 * A message's cover image: full width at the cover aspect ratio, cropped to fill it. The
 * background shows while the image loads or when it fails.
 */
@Composable
fun CoverImage(
    modifier: Modifier = Modifier,
    imageUrl: String?,
) {
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUrl)
            .crossfade(true)
            .build(),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(UiSize.coverImageAspectRatio)
            .background(VallelixTheme.colorScheme.bgTertiary),
    )
}
