/*
 * Builds a single preview of PollFeedItem from mock poll data, wrapped once in a composable lambda
 * instance under a fixed key.
 */
package com.vallelix.feature.feed.components.poll

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

import com.vallelix.feature.feed.FeedUiMocks

/**
 * Shared composable lambda with the preview content of the poll feed item.
 * */
@Suppress("ktlint:standard:class-naming", "ktlint:standard:property-naming")
public object `ComposableSingletons$PollFeedItemKt` {
    internal var `lambda$-571058062`: Function2<*, *, *> = composableLambdaInstance(
        key = -571058062,
        tracked = false,
        block = @Composable {
            // The mock sets isMine, isLoading and hasVoted all to true.
            val model = FeedUiMocks.createPollTileUiModel(isMine = true, isLoading = true, hasVoted = true)
            // onAnswerClick ignores both of its arguments, so tapping an answer in this preview
            // does nothing.
            PollFeedItem(
                modifier = Modifier.fillMaxWidth(),
                poll = model,
                onAnswerClick = { _, _ -> },
            )
        },
    )
        /**
         * Only this object can replace the lambda.
         */
        private set
}
