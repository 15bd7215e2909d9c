package com.vallelix.module.data.model.domain

/**
 * Who a message is addressed to: the whole network, a group, a user, or (for a comment) the
 * message it answers.
 */
data class RecipientModel(
    val eid: String,
    val type: Type,
) {
    enum class Type {
        NETWORK,
        GROUP,
        USER,
        MESSAGE,
    }
}
