package com.vallelix.feature.comment.list

/**
 * An index outside items still throws, because the item is read before null is returned.
 */
private class CommentsListItemsContentType(
    private val items: List<Any?>
) : (Int) -> Any? {

    // No content type is used; the item is still looked up
    override fun invoke(index: Int) = null.also { items[index] }
}
