package com.vallelix.feature.giphy

import com.giphy.sdk.core.models.Media

/** The outcome of a GIF selection: the chosen GIF, or none. */
sealed class GiphyResult {
    data class Success(val media: Media) : GiphyResult()

    data object Cancelled : GiphyResult()
}
