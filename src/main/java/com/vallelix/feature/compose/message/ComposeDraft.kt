package com.vallelix.feature.compose.message

import com.vallelix.module.data.model.domain.MentionModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.ui.models.AttachmentUiModel

/** A message being composed, as far as the user got. */
data class ComposeDraft(
    val messageEid: String,
    val type: MessageModel.Type,
    val recipientEid: String?,
    val recipientType: RecipientModel.Type,
    val parentCommentEid: String?,
    val isEdit: Boolean,
    val toEveryone: Boolean = false,
    val body: String = "",
    val mentions: List<MentionModel> = emptyList(),
    val attachments: List<ComposeAttachmentUiModel> = emptyList(),
    val embedUrl: AttachmentUiModel.Url? = null,
    val removedEmbedUrls: Set<String> = emptySet(),
) {
    val isUploading: Boolean
        get() = attachments.any { it.isUploadInProgress }

    /** A message needs a body or something attached; it waits for its uploads. */
    val canSend: Boolean
        get() = (body.isNotBlank() || attachments.isNotEmpty()) && !isUploading

    val hasContent: Boolean
        get() = body.isNotBlank() || attachments.isNotEmpty()
}
