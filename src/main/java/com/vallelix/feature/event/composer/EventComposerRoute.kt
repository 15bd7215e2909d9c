/*
 * Serializable navigation route for the event composer, nested in a sealed route hierarchy.
 */
package com.vallelix.feature.event.composer

import com.vallelix.feature.compose.event.ComposeEventState
import kotlinx.serialization.Serializable

sealed class EventComposerRoute {
    /**
     * Only type is required; the other fields default to null or false.
     */
    @Serializable
    data class EventComposer(
        val eventEid: String? = null,
        val type: ComposeEventState.ComposerEventType,
        val recipientEid: String? = null,
        val isRecipientNonChangeable: Boolean = false,
    ) : EventComposerRoute()
}
