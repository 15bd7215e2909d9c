package com.vallelix.module.data.model.domain.feed

/**
 * Which posts the feed shows.
 */
enum class FeedFilter {
    ALL_POSTS,
    UPDATES,
    NEWS,
    EVENTS,
    POLLS,
}
