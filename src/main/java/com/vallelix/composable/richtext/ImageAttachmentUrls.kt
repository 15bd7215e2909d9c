package com.vallelix.composable.richtext

import com.vallelix.ui.models.AttachmentUiModel

/** Whether [url] is one of the addresses this image is shown from (full, preview or fallback). */
internal fun AttachmentUiModel.Image.hasUrl(url: String): Boolean =
    url.isNotEmpty() && (this.url == url || previewUrl == url || previewFallbackUrl == url)
