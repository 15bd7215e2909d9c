package com.vallelix.controller.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.delegates.AdapterDelegate

/**
 * A list adapter whose rows are drawn by the [AdapterDelegate]s added to it: each item is drawn by
 * the first delegate that takes it.
 */
class DelegatableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val delegates = mutableListOf<AdapterDelegate<Any, RecyclerView.ViewHolder>>()

    /** The items shown, in order. */
    var items: List<Any> = emptyList()
        private set

    @Suppress("UNCHECKED_CAST")
    fun addDelegate(delegate: AdapterDelegate<*, *>) {
        delegates += delegate as AdapterDelegate<Any, RecyclerView.ViewHolder>
    }

    /** Shows [items] in place of the current ones, redrawing every row. */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    /** Shows [items] in place of the current ones, redrawing only the rows that [diffCallback] finds changed. */
    fun setItemsWithDiffs(items: List<Any>, diffCallback: DiffUtil.Callback) {
        val diff = DiffUtil.calculateDiff(diffCallback)
        this.items = items
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegateFor(items[position]).getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates.first { it.getViewType() == viewType }.onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        delegateFor(item).onBindViewHolder(item, holder)
    }

    private fun delegateFor(item: Any): AdapterDelegate<Any, RecyclerView.ViewHolder> =
        delegates.firstOrNull { it.isForViewType(item, it.getViewType()) }
            ?: throw IllegalArgumentException("No delegate draws ${item.javaClass.name}")
}
