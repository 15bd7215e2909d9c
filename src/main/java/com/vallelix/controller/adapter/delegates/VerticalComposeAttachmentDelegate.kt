/*
 * Binds the rows of file attachments in a compose screen's attachment list. The adapter asks
 * isForViewType which items this delegate takes, makes a FileViewHolder through
 * onCreateViewHolder, then calls onBindViewHolder for each item it shows; a tap on the row's
 * remove button calls the callback given to the constructor with that row's item.
 */
package com.vallelix.controller.adapter.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.extensions.ViewUtils
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import nl.vallelix.g4sforyou.R

/**
 * Draws a file attached to a message being composed, in a list of files: its name and size, a
 * progress mark while it uploads, and a remove button that gives the file to [onRemoveClick].
 */
class VerticalComposeAttachmentDelegate(private val onRemoveClick: (ComposeAttachmentUiModel) -> Unit) :
    AdapterDelegate<ComposeAttachmentUiModel, VerticalComposeAttachmentDelegate.FileViewHolder> {

    /**
     * The view type is the hash code of this class's Class object, so every instance of this
     * delegate reports the same type within one run of the app.
     */
    override fun getViewType(): Int = VerticalComposeAttachmentDelegate::class.java.hashCode()

    /**
     * Takes only attachments of type FILE; the viewType argument is not consulted.
     */
    override fun isForViewType(item: Any, viewType: Int): Boolean =
        item is ComposeAttachmentUiModel && item.type == ComposeAttachmentUiModel.AttachmentType.FILE

    /**
     * attachToRoot is false because the RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): FileViewHolder =
        FileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_compose_attachment_vertical, parent, false))

    override fun onBindViewHolder(item: ComposeAttachmentUiModel, holder: FileViewHolder) {
        holder.name.text = item.name
        holder.size.text = item.fileSize
        ViewUtils.setVisible(holder.progress, item.isUploadInProgress)
        ViewUtils.setVisible(holder.remove, item.canRemove)
        // The listener is set again on every bind, so a recycled holder reports the item now bound
        // to it rather than the one it showed before.
        holder.remove.setOnClickListener { onRemoveClick(item) }
    }

    /**
     * requireViewById throws when the layout lacks the id, so a missing view fails when the holder
     * is created rather than later at bind time.
     */
    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = ViewCompat.requireViewById(itemView, R.id.attachmentNameTextView)
        val size: TextView = ViewCompat.requireViewById(itemView, R.id.attachmentSizeTextView)
        val progress: ProgressBar = ViewCompat.requireViewById(itemView, R.id.attachmentProgressBar)
        val remove: ImageButton = ViewCompat.requireViewById(itemView, R.id.attachmentRemoveImageButton)
    }
}
