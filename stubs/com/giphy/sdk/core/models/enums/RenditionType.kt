// Stand-in for Giphy's Android SDK (com.giphy.sdk), which no registry here serves: the rendition
// a GifView shows.
package com.giphy.sdk.core.models.enums

import com.giphy.sdk.core.models.Image
import com.giphy.sdk.core.models.Images

/** Which rendition of a GIF to show. */
@Suppress("EnumEntryName")
enum class RenditionType {
    original;

    /** The rendition of this type in [images], or null when there is none. */
    fun pick(images: Images): Image? = when (this) {
        original -> images.original
    }
}
