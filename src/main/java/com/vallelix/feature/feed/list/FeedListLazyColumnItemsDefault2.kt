package com.vallelix.feature.feed.list

/**
 * Maps an item index of [LazyListScope.items] to the key of the item at that index.
 */
class FeedListLazyColumnItemsDefault2(
    private val key: Function1<Any?, *>,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Index must lie within items. LazyColumn throws on duplicate keys.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
