/*
 * Results the cover image options reduce into state: showing or hiding the options, opening the
 * image full screen, or a failure.
 */
package com.vallelix.feature.coverimage

import com.vallelix.viewmodel.rx.Result

sealed class CoverImageOptionsResult : Result {
    data object ShowCoverImageOptions : CoverImageOptionsResult()
    data object DismissCoverImageOptions : CoverImageOptionsResult()

    /** Shows the image at [imageUrl] full screen. */
    data class OpenImage(val imageUrl: String) : CoverImageOptionsResult()
    data class Error(val error: Throwable) : CoverImageOptionsResult()
}
