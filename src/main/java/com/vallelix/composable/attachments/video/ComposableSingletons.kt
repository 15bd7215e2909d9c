/*
 * Holds reusable composable lambdas: a play-video icon and two full-width VideoAttachment samples
 * built from FeedUiMocks data, each with a click handler that ignores its argument.
 */
package com.vallelix.composable.attachments.video

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.vallelix.feature.feed.FeedUiMocks
import nl.vallelix.g4sforyou.R

/**
 * Color.Unspecified makes Icon skip tinting, so the drawable keeps its own colors.
 */
internal val playVideoIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_play_video),
        contentDescription = "Play",
        tint = Color.Unspecified,
    )
}

internal val videoAttachmentMock: @Composable () -> Unit = {
    VideoAttachment(
        modifier = Modifier.fillMaxWidth(),
        video = FeedUiMocks.createVideoAttachment(),
        onClick = { _ -> },
    )
}

/**
 * Same as videoAttachmentMock, except the mock factory gets two explicit null arguments.
 */
internal val videoAttachment: @Composable () -> Unit = {
    VideoAttachment(
        modifier = Modifier.fillMaxWidth(),
        video = FeedUiMocks.createVideoAttachment(null, null),
        onClick = { _ -> },
    )
}
