package com.vallelix.ui.models

/**
 * A model that shows its recipients' badge (null when it shows none).
 */
interface HasRecipientBadge {
    val recipientsBadge: RecipientsBadge?
}
