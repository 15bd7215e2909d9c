package com.vallelix.composable.attachments.url

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.FeedUiMocks

// Preview content: a full-width video URL attachment built from mock feed data.
internal val `lambda_1560474266`: @Composable () -> Unit = @Composable {
    // Shares the mock factory with the UrlAttachments preview, so changing it affects both
    // previews.
    VideoUrlAttachment(
        Modifier.fillMaxWidth(),
        FeedUiMocks.createVideoUrlAttachment()
    )
}
