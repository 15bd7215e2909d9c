/*
 * Serializable news composer route; every argument has a default, so it can be built with none.
 */
package com.vallelix.feature.news.composer

import kotlinx.serialization.Serializable

sealed class NewsComposerRoute {
    @Serializable
    data class NewsComposer(
        val newsEid: String? = null,
        val recipientEid: String? = null,
        val isRecipientNonChangeable: Boolean = false,
    ) : NewsComposerRoute()
}
