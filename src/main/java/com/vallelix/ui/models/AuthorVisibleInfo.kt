package com.vallelix.ui.models

/**
 * What a news item's author sees of its readers: the read and acknowledged texts (null when they
 * are not shown to this user) with their counts.
 */
data class AuthorVisibleInfo(
    val readBy: String? = null,
    val readCount: Int = 0,
    val acknowledgedBy: String? = null,
    val acknowledgeCount: Int = 0,
)
