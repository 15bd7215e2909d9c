// Stand-in for Giphy's Android SDK (com.giphy.sdk), which no registry here serves: GifView shows a GIF
// of the local catalogue (its first frame) by id, loaded from its address.
package com.giphy.sdk.ui.views

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.widget.ImageView
import com.giphy.sdk.core.GPHCore
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.RenditionType
import java.net.URL

class GifView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /** The GIF shown, or null before one is set or when the last id was unknown. */
    var media: Media? = null
        private set

    /** Looks the GIF up by [mediaId] and shows the chosen rendition; an unknown id clears the view. */
    fun setMediaWithId(mediaId: String, renditionType: RenditionType = RenditionType.original) {
        GPHCore.gifById(mediaId) { result, e ->
            val found = if (e == null) result?.data else null
            media = found
            val url = found?.let { renditionType.pick(it.images)?.gifUrl }
            setImageDrawable(null)
            if (url != null) Thread {
                val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
                post { if (media === found && bitmap != null) setImageBitmap(bitmap) }
            }.start()
            contentDescription = found?.title
        }
    }
}
