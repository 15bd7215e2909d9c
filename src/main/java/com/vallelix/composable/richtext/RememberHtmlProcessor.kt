package com.vallelix.composable.richtext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.util.compositionlocal.LocalHtmlProcessor

/**
 * The [html] body prepared for rendering by the [LocalHtmlProcessor] with the message's
 * [attachments]; processed again only when one of them changes.
 */
@Composable
fun rememberHtmlProcessor(html: String, attachments: List<AttachmentUiModel>): String {
    val htmlProcessor = LocalHtmlProcessor.current
    return remember(htmlProcessor, html, attachments) {
        htmlProcessor.process(html, attachments)
    }
}
