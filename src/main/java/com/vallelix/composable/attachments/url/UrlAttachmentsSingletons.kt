package com.vallelix.composable.attachments.url

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.FeedUiMocks

// Preview content: a full-width attachment list holding one mock video URL attachment.
internal val `lambda_847913008`: @Composable () -> Unit = @Composable {
    // A one-element list previews only the single-attachment case; add mock entries to preview
    // several together.
    UrlAttachments(
        Modifier.fillMaxWidth(),
        listOf(FeedUiMocks.createVideoUrlAttachment())
    )
}
