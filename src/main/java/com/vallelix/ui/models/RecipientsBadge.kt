package com.vallelix.ui.models

/**
 * The badge with the number of [recipients] a message was sent to.
 */
data class RecipientsBadge(
    val recipients: Int,
)
