/*
 * Turns an (index, item) key function into an index-only key lambda.
 */
package com.vallelix.feature.comment.list

private class CommentsListItemsKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    override fun invoke(index: Int) = key(index, items[index])
}
