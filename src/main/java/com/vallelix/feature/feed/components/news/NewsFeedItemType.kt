package com.vallelix.feature.feed.components.news

/** Where a news tile is drawn: in a feed (short form) or on the news details screen (full form). */
enum class NewsFeedItemType {
    FEED,
    DETAILS,
}
