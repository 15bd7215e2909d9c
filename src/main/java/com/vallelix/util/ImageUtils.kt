package com.vallelix.util

/** Limits on the images that may be uploaded. */
object ImageUtils {
    /** The longest side, in pixels, that an uploaded image may have. */
    const val MAX_IMAGE_DIMENSION = 4096

    /** Whether an image of [width] x [height] pixels may be uploaded as it is. */
    fun isImageResolutionValid(width: Int, height: Int): Boolean =
        width in 1..MAX_IMAGE_DIMENSION && height in 1..MAX_IMAGE_DIMENSION
}

/** The share of the display width that images are fetched at in low data mode. */
private const val LOW_DATA_MODE_WIDTH_FACTOR = 0.5f

/**
 * The width, in pixels, to fetch an image at for a display [displayWidth] pixels wide: the full
 * width, or half of it in low data mode.
 */
fun getImageWidthForLowDataMode(displayWidth: Int, isLowDataModeEnabled: Boolean): Int =
    if (isLowDataModeEnabled) (displayWidth * LOW_DATA_MODE_WIDTH_FACTOR).toInt() else displayWidth
