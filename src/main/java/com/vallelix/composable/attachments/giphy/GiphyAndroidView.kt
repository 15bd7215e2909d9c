/*
 * Hosts a Giphy GifView inside Compose by inflating a view-binding layout and loading the given
 * media id at its original rendition.
 */
package com.vallelix.composable.attachments.giphy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.giphy.sdk.core.models.enums.RenditionType
import com.giphy.sdk.ui.views.GifView
import nl.vallelix.vallelix.databinding.GiphyViewBinding

@Composable
@Suppress("NoUnit")
fun GiphyAndroidView(modifier: Modifier, giphyId: String) {
    // The update block re-applies the media id on recomposition, so a changed giphyId loads new
    // media.
    AndroidViewBinding(GiphyViewBinding::inflate, modifier) {
        embedGPHMediaView.setMediaWithId(
            mediaId = giphyId,
            renditionType = RenditionType.original
        )
    }
}
