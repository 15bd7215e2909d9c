package com.vallelix.module.data.model.domain.feed

/**
 * The order of the feed: by latest activity (new comments and reactions bring a post up) or by
 * publication date, newest first.
 */
enum class FeedSorting {
    ACTIVITY,
    NEWEST,
}
