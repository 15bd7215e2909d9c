package com.vallelix.feature.feed.pinned

import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.ui.models.UpdateTileUiModel

/** A sample pinned item of kind [T] (a pinned update, news item or poll) for the previews. */
internal inline fun <reified T : Message> preview(): T = when (T::class) {
    UpdateTileUiModel::class -> FeedUiMocks.createPinnedUpdateTileUiModel()
    NewsTileUiModel::class -> FeedUiMocks.createPinnedNewsItemUiModel()
    PollTileUiModel::class -> FeedUiMocks.createPinnedPollUiModel()
    else -> throw IllegalArgumentException("No pinned preview of ${T::class.simpleName}")
} as T
