/*
 * Holds one shared composable lambda that draws the feed top bar set to all posts and activity
 * sorting, with no-op handlers.
 */
package com.vallelix.feature.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.usecase.ComposeOption

/**
 * @suppress
 */
object `ComposableSingletons$FeedTopBarKt` {
  internal val `lambda$_107963153`: Function2<Composer, Int, Any?> = composableLambdaInstance(-107963153, false, @Composable {
    // remember keeps each empty handler the same instance across recompositions, so the top bar
    // receives unchanged callback objects.
    FeedTopBar(
      Modifier,
      FeedFilter.ALL_POSTS,
      FeedSorting.ACTIVITY,
      androidx.compose.runtime.remember { { _: String -> } },
      androidx.compose.runtime.remember { { } },
      onComposeOptionClick = androidx.compose.runtime.remember { { _: ComposeOption -> } }
    )
  })
}
