// Stand-in for richeditor-compose-coil3 (Coil3ImageLoader), which no registry here serves: the
// richeditor ImageLoader that loads an image through the app's coil ImageLoader (coil's singleton).
package com.mohamedrejeb.richeditor.coil3

import androidx.compose.runtime.Composable
import coil3.SingletonImageLoader
import coil3.compose.LocalPlatformContext
import coil3.compose.rememberAsyncImagePainter
import com.mohamedrejeb.richeditor.model.ImageData
import com.mohamedrejeb.richeditor.model.ImageLoader

object Coil3ImageLoader : ImageLoader {

    @Composable
    override fun load(model: Any): ImageData? {
        val painter = rememberAsyncImagePainter(
            model = model,
            imageLoader = SingletonImageLoader.get(LocalPlatformContext.current)
        )
        return ImageData(painter = painter)
    }
}
