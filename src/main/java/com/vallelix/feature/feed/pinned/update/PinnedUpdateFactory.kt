/*
 * Builds sample pinned updates for previews by calling one mock builder with different flags for
 * each PinnedUpdateType; PinnedUpdateMock exposes two of them as properties.
 */
package com.vallelix.feature.feed.pinned.update

import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.ui.pinning.PinnedUpdateUiModel

/** Sample pinned updates for the previews, one of each card layout. */
object PinnedUpdateFactory {
    /**
     * The when covers every enum value, so adding a new type will not compile until it gets a case
     * here.
     */
    fun create(type: PinnedUpdateType): PinnedUpdateUiModel = when (type) {
        PinnedUpdateType.Text -> FeedUiMocks.createPinnedUpdateTileUiModel()
        // Only isOnlyMedia is set, so the builder's default text stays in.
        PinnedUpdateType.TextWithMedia -> FeedUiMocks.createPinnedUpdateTileUiModel(isOnlyMedia = true)
        PinnedUpdateType.TextWithFile -> FeedUiMocks.createPinnedUpdateTileUiModel(documentsCount = 1)
        // Same as TextWithMedia, but with hasText = false, so the card holds media alone.
        PinnedUpdateType.MediaOnly -> FeedUiMocks.createPinnedUpdateTileUiModel(hasText = false, isOnlyMedia = true)
        PinnedUpdateType.FileOnly -> FeedUiMocks.createPinnedUpdateTileUiModel(documentsCount = 1, hasText = false)
    }
}

/** The pinned updates the previews show most. */
object PinnedUpdateMock {
    /**
     * These are getters, so every read builds a new model rather than returning a cached one.
     */
    val textOnly: PinnedUpdateUiModel get() = PinnedUpdateFactory.create(PinnedUpdateType.Text)
    val mediaOnly: PinnedUpdateUiModel get() = PinnedUpdateFactory.create(PinnedUpdateType.MediaOnly)
}
