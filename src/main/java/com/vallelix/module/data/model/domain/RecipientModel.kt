package com.vallelix.module.data.model.domain

/**
 * Who a message is addressed to: the whole network, a group, a user, or (for a comment) the
 * message it answers; [name] is its display name and [thumbnailUrl] its small picture, when known.
 */
data class RecipientModel(
    val eid: String,
    val type: Type,
    val name: String? = null,
    val thumbnailUrl: String? = null,
) {
    enum class Type {
        NETWORK,
        GROUP,
        USER,
        MESSAGE,
    }
}
