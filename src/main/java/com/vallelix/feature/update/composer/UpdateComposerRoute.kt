package com.vallelix.feature.update.composer

import kotlinx.serialization.Serializable

sealed class UpdateComposerRoute {
    /**
     * A new update (no [updateEid]) or the edit of one, optionally to a fixed recipient.
     */
    @Serializable
    data class UpdateComposer(
        val updateEid: String? = null,
        val recipientEid: String? = null,
        val isRecipientNonChangeable: Boolean = false,
    ) : UpdateComposerRoute()
}
