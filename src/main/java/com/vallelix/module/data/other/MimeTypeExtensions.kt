package com.vallelix.module.data.other

/** The MIME type of GIF images. */
private const val GIF_MIME_TYPE = "image/gif"

/** Whether this MIME type is the one of a GIF image (case does not matter); false for none. */
fun String?.isGifMimeType(): Boolean = equals(GIF_MIME_TYPE, ignoreCase = true)
