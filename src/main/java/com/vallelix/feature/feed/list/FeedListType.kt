package com.vallelix.feature.feed.list

/**
 * Whose timeline a feed list shows: the whole network's, one user's or one group's.
 */
sealed class FeedListType {
    data object Network : FeedListType()

    data class User(val userEid: String) : FeedListType()

    data class Group(val groupEid: String) : FeedListType()
}
