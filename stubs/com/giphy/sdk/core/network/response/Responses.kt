// Stand-in for Giphy's Android SDK (com.giphy.sdk), which no registry here serves: the responses of
// GPHCore's look-ups.
package com.giphy.sdk.core.network.response

import com.giphy.sdk.core.models.Media

/** The answer to a look-up of one GIF. */
data class MediaResponse(val data: Media? = null)

/** The answer to a search: the GIFs of the requested page and how many matched in all. */
data class ListMediaResponse(
    val data: List<Media>? = null,
    val totalCount: Int = 0,
    val offset: Int = 0
)
