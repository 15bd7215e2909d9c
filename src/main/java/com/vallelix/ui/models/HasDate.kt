package com.vallelix.ui.models

/**
 * A feed item with the date the feed is sorted by, as the API gives it (the paging cursor).
 */
interface HasDate {
    val sortedDate: String?
}
