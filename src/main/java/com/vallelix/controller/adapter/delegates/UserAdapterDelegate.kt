package com.vallelix.controller.adapter.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.api.GlideApp
import com.vallelix.controller.adapter.UserListAdapter
import com.vallelix.ui.models.UserUiModel
import nl.vallelix.g4sforyou.R

/**
 * Draws the users of a list of [itemType] (their avatar and name); a tap on a user goes to the
 * listener set with [setListener].
 */
class UserAdapterDelegate(private val itemType: UserListAdapter.ItemType) :
    AdapterDelegate<UserUiModel, UserAdapterDelegate.UserViewHolder> {

    private var listener: ((UserUiModel) -> Unit)? = null

    /** [listener] hears the user tapped; it replaces the one set before. */
    fun setListener(listener: (UserUiModel) -> Unit) {
        this.listener = listener
    }

    // Each kind of user list has a view type of its own.
    override fun getViewType(): Int = UserAdapterDelegate::class.java.hashCode() + itemType.ordinal

    override fun isForViewType(item: Any, viewType: Int): Boolean = item is UserUiModel

    override fun onCreateViewHolder(parent: ViewGroup): UserViewHolder =
        UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_mention, parent, false))

    override fun onBindViewHolder(item: UserUiModel, holder: UserViewHolder) {
        holder.name.text = item.name
        GlideApp.with(holder.itemView.context).load(item.avatarUri)
            .placeholder(R.drawable.grey_circle)
            .circleCrop()
            .into(holder.avatar)
        // The listener is read at tap time, so a listener set after binding is the one called.
        holder.itemView.setOnClickListener { listener?.invoke(item) }
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = ViewCompat.requireViewById(itemView, R.id.userAvatarImageView)
        val name: TextView = ViewCompat.requireViewById(itemView, R.id.userNameTextView)
    }
}
