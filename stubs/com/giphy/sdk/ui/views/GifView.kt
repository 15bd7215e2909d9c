// Stand-in for Giphy's Android SDK (com.giphy.sdk), which no registry here serves: GifView shows a GIF
// of the local catalogue (its first frame) by id.
package com.giphy.sdk.ui.views

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import com.giphy.sdk.core.GPHCore
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.RenditionType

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
            if (url == null) {
                setImageDrawable(null)
            } else {
                val path = Uri.parse(url).path
                val bitmap = path?.let { BitmapFactory.decodeFile(it) }
                if (bitmap != null) setImageBitmap(bitmap) else setImageDrawable(null)
            }
            contentDescription = found?.title
        }
    }
}
