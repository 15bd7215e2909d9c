package com.vallelix.ui.models

/**
 * A model with attachments.
 */
interface HasAttachments {
    val attachments: List<AttachmentUiModel>
}
