/*
 * Renders a model's HTML body through a classic view inflated by view binding inside a Compose
 * Box. On each binding update, the renderer gets a file-name-to-MIME map built from the model's
 * file attachments and renders the body. Video spans are then filled in from the matching video
 * attachments. Finally, tap listeners and the link color are set, and link taps go to onLinkClick.
 */
package com.vallelix.composable.richtext

import android.view.View.VISIBLE
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.vallelix.controller.adapter.delegates.renderers.HtmlBodyRenderer
import com.vallelix.extensions.getVideoEid
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.HasAttachments
import com.vallelix.ui.models.HasBody
import com.vallelix.ui.models.Message
import com.vallelix.util.NetworkColors

import nl.vallelix.vallelix.databinding.MessageBodyViewBinding

@Composable
fun <T> HtmlBodyAndroidView(
    modifier: Modifier,
    model: T,
    onMessageClick: (Message) -> Unit = {},
    onTextClick: (String) -> Unit = {},
    onLinkClick: (String) -> Unit = {}
) where T : HasBody, T : HasAttachments {

    // Rebuilt only when the attachments list changes; if two files share a name, toMap keeps the
    // last one's MIME type.
    val nameToMimeHashMap by remember(model.attachments) {
        mutableStateOf(model.attachments.filterIsInstance<AttachmentUiModel.File>().map { it.fileName to it.mimeType }.toMap())
    }

    Box(modifier) {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // The update lambda runs after inflation and again on recomposition, so rendering and
        // listener setup repeat each time.
        AndroidViewBinding(MessageBodyViewBinding::inflate, Modifier.fillMaxWidth()) {
            this.messageBodyText.apply {
                HtmlBodyRenderer(this, null).apply {
                    attachmentNameToMimeTypeMap = nameToMimeHashMap
                    render(model)
                }
                videoEids
                // Every video attachment is checked against every video span by eid; a matching
                // span gets hls_url, file_url and file_name, and a null HLS value is stored as an
                // empty string.
                model.attachments.filterIsInstance<AttachmentUiModel.Video>().forEach { videoModel ->
                    this.videoSpans.forEach { span ->
                        if (span.attributes.getVideoEid() == videoModel.eid) {
                            span.attributes.setValue("hls_url", videoModel.hls.orEmpty())
                            span.attributes.setValue("file_url", videoModel.url)
                            span.attributes.setValue("file_name", videoModel.name)
                        }
                    }
                }
                visibility = VISIBLE
                isLinkTapEnabled = true
                setLinkTappedListener(lifecycleOwner) { href ->
                    onLinkClick(href)
                }
                setOnImageTappedListener(ImageTapListener())
                setOnVideoTappedListener(VideoTapListener(context))
                setLinkTextColor(NetworkColors.getInstance().networkLinkColor)
            }
        }
    }
}
