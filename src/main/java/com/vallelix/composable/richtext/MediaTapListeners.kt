package com.vallelix.composable.richtext

import android.content.Context

import com.vallelix.extensions.getVideoEid
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.view.html.HtmlAttributes
import com.vallelix.ui.view.html.HtmlBodyTextView
import com.vallelix.ui.view.html.OnImageTappedListener
import com.vallelix.ui.view.html.OnVideoTappedListener
import com.vallelix.util.helpers.NavigationHelpers

/** Opens a tapped image of an HTML body full screen, among all the images of that body. */
class ImageTapListener : OnImageTappedListener {
    override fun onImageTapped(view: HtmlBodyTextView, attributes: HtmlAttributes) {
        val urls = view.imageSpans.mapNotNull { it.attributes.getValue("src")?.takeIf(String::isNotBlank) }
        val index = urls.indexOf(attributes.getValue("src")).takeIf { it >= 0 } ?: return
        NavigationHelpers.navigateToFullScreenImageActivity(
            view.context,
            index,
            urls,
            view.messageType ?: MessageModel.Type.UPDATE,
        )
    }
}

/**
 * Plays a tapped video of an HTML body: its stream (`hls_url`) when it has one, else its file
 * (`file_url`, or the element's own `src`).
 */
class VideoTapListener(private val context: Context) : OnVideoTappedListener {
    override fun onVideoTapped(attributes: HtmlAttributes) {
        val url = attributes.getValue("file_url")?.takeIf(String::isNotBlank)
            ?: attributes.getValue("src")?.takeIf(String::isNotBlank)
        val hls = attributes.getValue("hls_url")?.takeIf(String::isNotBlank)
        if (url == null && hls == null) return
        val video = AttachmentUiModel.Video(
            eid = attributes.getVideoEid().orEmpty(),
            url = url.orEmpty(),
            hls = hls,
            name = attributes.getValue("file_name"),
        )
        NavigationHelpers.navigateToVideoPlayerActivity(context, video)
    }
}
