/*
 * Typed, serializable poll composer route; every argument is optional, defaulting to null or
 * false.
 */
package com.vallelix.feature.poll.composer

import kotlinx.serialization.Serializable

sealed class PollComposerRoute {
    @Serializable
    data class PollComposer(
        val pollEid: String? = null,
        val recipientEid: String? = null,
        val isRecipientNonChangeable: Boolean = false,
    ) : PollComposerRoute()
}
