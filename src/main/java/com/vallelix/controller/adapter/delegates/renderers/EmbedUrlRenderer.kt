package com.vallelix.controller.adapter.delegates.renderers

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import coil3.load
import com.vallelix.extensions.ViewUtils
import com.vallelix.ui.models.AttachmentUiModel
import nl.vallelix.g4sforyou.R

/**
 * Shows the preview of a link in [embedLayout] (inside [container]): its picture, title and
 * description; each part the preview lacks is hidden.
 */
class EmbedUrlRenderer(
    private val container: View,
    private val embedLayout: ViewGroup,
) {
    private val image: ImageView = ViewCompat.requireViewById(embedLayout, R.id.message_embed_image)
    private val title: TextView = ViewCompat.requireViewById(embedLayout, R.id.message_embed_title)
    private val description: TextView = ViewCompat.requireViewById(embedLayout, R.id.message_embed_description)

    fun render(url: AttachmentUiModel.Url) {
        ViewUtils.setVisible(container, true)
        ViewUtils.setVisible(image, url.thumbnailUrl.isNotEmpty())
        if (url.thumbnailUrl.isNotEmpty()) image.load(url.thumbnailUrl)
        // A preview without a title shows its address in its place.
        title.text = url.title.ifEmpty { url.url }
        description.text = url.description
        ViewUtils.setVisible(description, url.description.isNotEmpty())
    }
}
