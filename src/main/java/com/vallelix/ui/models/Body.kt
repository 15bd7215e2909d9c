package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.MentionModel

/**
 * The text of a message. [displayText] is [fullText] cut to [maxLength] characters; [isMarkdown]
 * and [isHtml] say how the text is written; [htmlAttachments] are the attachments an HTML body
 * refers to; [mentions] are the users the text names.
 */
data class Body(
    val fullText: CharSequence,
    val isMarkdown: Boolean = false,
    val htmlAttachments: List<AttachmentUiModel> = emptyList(),
    val maxLength: Int = Int.MAX_VALUE,
    val isHtml: Boolean = false,
    val isTranslated: Boolean = false,
    val mentions: List<MentionModel> = emptyList(),
) {
    val displayText: CharSequence
        get() = if (fullText.length > maxLength) fullText.subSequence(0, maxLength) else fullText
}
