/*
 * Draws the image attachments of a message being written in a horizontal row. The adapter picks
 * this delegate for IMAGE-type ComposeAttachmentUiModel items, creates holders through it and
 * binds through it. AttachmentViewHolder is shared with the video delegate, which inflates the
 * same layout, so bind() handles both kinds.
 */
package com.vallelix.controller.adapter.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import com.vallelix.extensions.ViewUtils
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import nl.vallelix.g4sforyou.R

/**
 * Draws an image attached to a message being composed, in a row of pictures: the picture, a
 * progress mark while it uploads, and a remove button that gives the image to [onRemoveClick].
 */
class HorizontalComposeAttachmentDelegate(private val onRemoveClick: (ComposeAttachmentUiModel) -> Unit) :
    AdapterDelegate<ComposeAttachmentUiModel, HorizontalComposeAttachmentDelegate.AttachmentViewHolder> {

    /**
     * The class object's hash code serves as the view type; it stays apart from other delegates'
     * types only as far as their hash codes differ.
     */
    override fun getViewType(): Int = HorizontalComposeAttachmentDelegate::class.java.hashCode()

    /**
     * Only IMAGE items are taken; VIDEO items fall to HorizontalComposeVideoAttachmentDelegate.
     */
    override fun isForViewType(item: Any, viewType: Int): Boolean =
        item is ComposeAttachmentUiModel && item.type == ComposeAttachmentUiModel.AttachmentType.IMAGE

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): AttachmentViewHolder =
        AttachmentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_compose_attachment_horizontal, parent, false))

    override fun onBindViewHolder(item: ComposeAttachmentUiModel, holder: AttachmentViewHolder) {
        holder.bind(item, onRemoveClick)
    }

    /** A picture of the row: used for images and for videos. */
    class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = ViewCompat.requireViewById(itemView, R.id.attachmentImageView)
        private val play: ImageView = ViewCompat.requireViewById(itemView, R.id.attachmentPlayImageView)
        private val progress: ProgressBar = ViewCompat.requireViewById(itemView, R.id.attachmentProgressBar)
        private val remove: ImageButton = ViewCompat.requireViewById(itemView, R.id.attachmentRemoveImageButton)

        fun bind(item: ComposeAttachmentUiModel, onRemoveClick: (ComposeAttachmentUiModel) -> Unit) {
            // Coil's load on a reused ImageView replaces the request for the item shown before.
            image.load(item.previewUri)
            // The play mark needs a video that has finished uploading; images never show it.
            ViewUtils.setVisible(play, item.type == ComposeAttachmentUiModel.AttachmentType.VIDEO && !item.isUploadInProgress)
            ViewUtils.setVisible(progress, item.isUploadInProgress)
            ViewUtils.setVisible(remove, item.canRemove)
            // The listener is set again on each bind, so a recycled holder removes the item it now
            // shows.
            remove.setOnClickListener { onRemoveClick(item) }
        }
    }
}
