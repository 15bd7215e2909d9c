/*
 * Holds a preview lambda that lays TopBarFilters across the full width with six sample entries.
 * The first is a sort entry that passes null where the others pass a label, plus an extra trailing
 * "Sort" argument. The other five are feed filters keyed ALL_POSTS, UPDATES, NEWS, EVENTS and
 * POLLS. Only ALL_POSTS passes true as its fourth argument. Every entry's click handler is an
 * empty lambda, so interacting with the preview changes nothing.
 */
package com.vallelix.composable.topbarfilters

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import nl.vallelix.g4sforyou.R

/**
 * Because the lambda is a val inside nested objects, it is created once, on first access of
 * TopBarFiltersKt, and then reused.
 */
internal object ComposableSingletons {
    internal object TopBarFiltersKt {
        /**
         * painterResource is composable, so the entries are built inside this lambda while it
         * composes rather than when the object is initialised.
         */
        internal val topBarFiltersPreview: @Composable () -> Unit = {
            TopBarFilters(
                modifier = Modifier.fillMaxWidth(),
                items =
                    listOf(
                        // The sort entry has no visible label, only the trailing text
                        TopBarFilterUiModel(
                            "sort",
                            painterResource(R.drawable.ic_feed_sort_newest),
                            null,
                            false,
                            {},
                            "Sort",
                        ),
                        TopBarFilterUiModel(
                            "ALL_POSTS",
                            painterResource(R.drawable.ic_feed_filter_all_posts),
                            "All posts",
                            true,
                            {},
                        ),
                        TopBarFilterUiModel(
                            "UPDATES",
                            painterResource(R.drawable.ic_feed_filter_posts),
                            "Updates",
                            false,
                            {},
                        ),
                        TopBarFilterUiModel(
                            "NEWS",
                            painterResource(R.drawable.ic_feed_filter_news),
                            "News",
                            false,
                            {},
                        ),
                        TopBarFilterUiModel(
                            "EVENTS",
                            painterResource(R.drawable.ic_feed_filter_events),
                            "Events",
                            false,
                            {},
                        ),
                        TopBarFilterUiModel(
                            "POLLS",
                            painterResource(R.drawable.ic_feed_filter_polls),
                            "Polls",
                            false,
                            {},
                        ),
                    ),
            )
        }
    }
}
