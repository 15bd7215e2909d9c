package com.vallelix.controller.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import nl.vallelix.g4sforyou.R

/**
 * Draws a video attached to a message being composed, in a row of pictures: its picture with a
 * play mark, a progress mark while it uploads, and a remove button that gives the video to
 * [onRemoveClick].
 */
class HorizontalComposeVideoAttachmentDelegate(private val onRemoveClick: (ComposeAttachmentUiModel) -> Unit) :
    AdapterDelegate<ComposeAttachmentUiModel, HorizontalComposeAttachmentDelegate.AttachmentViewHolder> {

    override fun getViewType(): Int = HorizontalComposeVideoAttachmentDelegate::class.java.hashCode()

    override fun isForViewType(item: Any, viewType: Int): Boolean =
        item is ComposeAttachmentUiModel && item.type == ComposeAttachmentUiModel.AttachmentType.VIDEO

    override fun onCreateViewHolder(parent: ViewGroup): HorizontalComposeAttachmentDelegate.AttachmentViewHolder =
        HorizontalComposeAttachmentDelegate.AttachmentViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_compose_attachment_horizontal, parent, false)
        )

    override fun onBindViewHolder(item: ComposeAttachmentUiModel, holder: HorizontalComposeAttachmentDelegate.AttachmentViewHolder) {
        holder.bind(item, onRemoveClick)
    }
}
