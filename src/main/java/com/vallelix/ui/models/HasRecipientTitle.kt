package com.vallelix.ui.models

/**
 * A model addressed to recipients: the first one's name and how many more there are.
 */
interface HasRecipientTitle {
    val recipientName: String?
    val moreRecipientsCount: String?
}
