package com.vallelix.controller.adapter.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one kind of row of a [com.vallelix.controller.adapter.DelegatableAdapter]: the items it
 * takes ([isForViewType]) get its view type ([getViewType]), its view holders and its binding.
 */
interface AdapterDelegate<T, VH : RecyclerView.ViewHolder> {

    /** The view type of this delegate's rows; it differs from the other delegates' of one adapter. */
    fun getViewType(): Int

    /** Whether this delegate draws [item]. */
    fun isForViewType(item: Any, viewType: Int): Boolean

    fun onCreateViewHolder(parent: ViewGroup): VH

    fun onBindViewHolder(item: T, holder: VH)
}
