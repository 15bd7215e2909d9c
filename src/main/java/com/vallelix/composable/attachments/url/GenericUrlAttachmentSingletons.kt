package com.vallelix.composable.attachments.url

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallelix.feature.feed.FeedUiMocks

// Preview content: a full-width generic URL attachment built from mock feed data.
internal val `lambda_2101980810`: @Composable () -> Unit = @Composable {
    // Arguments are positional, so the modifier must remain GenericUrlAttachment's first parameter
    // or this call stops compiling.
    GenericUrlAttachment(
        Modifier.fillMaxWidth(),
        FeedUiMocks.createGenericUrlAttachment()
    )
}
