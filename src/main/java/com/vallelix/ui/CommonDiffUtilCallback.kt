package com.vallelix.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares a list's [oldItems] with its [newItems]: rows are the same item when they are equal
 * objects, and so their contents are the same too.
 */
class CommonDiffUtilCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
