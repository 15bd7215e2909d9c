package com.vallelix.feature.feed.list

/**
 * Maps an item index of [LazyListScope.items] to the content type of the item at that index.
 */
class FeedListLazyColumnItemsDefault3(
    private val contentType: Function1<Any?, *>,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Index must lie within items. Items sharing a content type can reuse compositions.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
