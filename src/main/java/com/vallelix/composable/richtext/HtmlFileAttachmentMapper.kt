/*
 * Turns HTML plus attachments into a new HTML string; the config defaults to a fresh
 * HtmlFileAttachmentMapperImpl.Config.
 */
package com.vallelix.composable.richtext

import com.vallelix.ui.models.AttachmentUiModel

interface HtmlFileAttachmentMapper {
    fun processHtml(
        html: String,
        attachments: List<AttachmentUiModel>,
        config: HtmlFileAttachmentMapperImpl.Config = HtmlFileAttachmentMapperImpl.Config()
    ): String
}
