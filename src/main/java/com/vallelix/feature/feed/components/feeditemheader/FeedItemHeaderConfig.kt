package com.vallelix.feature.feed.components.feeditemheader

/**
 * How a [FeedItemHeader] is drawn: the author's full name or a shortened one, and whether the
 * options menu (with the lock icon of a locked post) is shown.
 */
data class FeedItemHeaderConfig(
    val isShowFullAuthorName: Boolean,
    val isShowMenu: Boolean,
)
