// Stand-in for Giphy's Android SDK (com.giphy.sdk), which no registry here serves: the media model
// that GPHCore hands out from its local catalogue.
package com.giphy.sdk.core.models

/** One GIF: its id, title, search tags and its renditions. */
data class Media(
    val id: String,
    val title: String? = null,
    val tags: List<String>? = null,
    val images: Images = Images()
)

/** The renditions of a [Media]. Only the original one exists here. */
data class Images(
    val original: Image? = null
)

/** One rendition: where its image lies and its size in pixels. */
data class Image(
    val gifUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0
)
