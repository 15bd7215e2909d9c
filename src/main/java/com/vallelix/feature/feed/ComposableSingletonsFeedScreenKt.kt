/*
 * Holds one shared composable lambda that renders the feed screen at full size from mock feed and
 * banner state.
 */
package com.vallelix.feature.feed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

/**
 * @suppress
 */
object `ComposableSingletons$FeedScreenKt` {
  /**
   * The number is the lambda's composition key; false marks it untracked.
   */
  internal val `lambda$746239041`: Function2<Composer, Int, Any?> = composableLambdaInstance(746239041, false, @Composable {
    FeedScreenContent(Modifier.fillMaxSize(), FeedUiMocks.createFeedScreenState(), FeedUiMocks.createPlatformAnnouncementBannerState())
  })
}
