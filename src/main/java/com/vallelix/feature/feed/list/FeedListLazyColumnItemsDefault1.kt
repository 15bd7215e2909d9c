package com.vallelix.feature.feed.list

/**
 * Default content type for [LazyListScope.items]: null for every item.
 */
object FeedListLazyColumnItemsDefault1 : (Any?) -> Nothing? {
    /**
     * Returning null puts every item in one shared content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
