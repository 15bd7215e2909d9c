/*
 * Holds a composable lambda that shows NewsToAcknowledgeLabel with rounded corners turned on.
 */
@file:Suppress("unused")

package com.vallelix.feature.feed.components.news

import androidx.compose.runtime.Composable

internal val lambda_1456588408: @Composable () -> Unit = @Composable {
    NewsToAcknowledgeLabel(
        withRoundedCorners = true,
    )
}
