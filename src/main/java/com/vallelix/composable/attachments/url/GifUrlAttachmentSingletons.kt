package com.vallelix.composable.attachments.url

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.FeedUiMocks

// Preview content: a full-width GIF URL attachment built from mock feed data.
internal val `lambda_856406627`: @Composable () -> Unit = @Composable {
    // The modifier is passed positionally first; reordering GifUrlAttachment's parameters would
    // break this call.
    GifUrlAttachment(
        Modifier.fillMaxWidth(),
        FeedUiMocks.createGifUrlAttachment()
    )
}
