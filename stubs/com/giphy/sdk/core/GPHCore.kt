// Stand-in for Giphy's Android SDK (com.giphy.sdk), which no registry here serves: GPHCore's look-ups
// answered from the local catalogue (LocalGifCatalogue), with no network. The handler is called
// before the call returns.
package com.giphy.sdk.core

import com.giphy.sdk.core.network.api.CompletionHandler
import com.giphy.sdk.core.network.response.ListMediaResponse
import com.giphy.sdk.core.network.response.MediaResponse

object GPHCore {

    /** Looks up one GIF; an unknown id is answered with an error. */
    fun gifById(gifId: String, completionHandler: CompletionHandler<MediaResponse>) {
        val media = LocalGifCatalogue.byId(gifId)
        if (media != null) {
            completionHandler.onComplete(MediaResponse(media), null)
        } else {
            completionHandler.onComplete(null, NoSuchElementException("No GIF with id $gifId"))
        }
    }

    /**
     * Searches the catalogue: the GIFs whose title or tags contain every word of [searchQuery],
     * paged by [offset] and [limit].
     */
    fun search(
        searchQuery: String,
        limit: Int? = null,
        offset: Int? = null,
        completionHandler: CompletionHandler<ListMediaResponse>
    ) {
        val matches = LocalGifCatalogue.search(searchQuery)
        val start = (offset ?: 0).coerceIn(0, matches.size)
        val end = if (limit == null) matches.size else (start + limit).coerceAtMost(matches.size)
        completionHandler.onComplete(ListMediaResponse(matches.subList(start, end), matches.size, start), null)
    }
}
