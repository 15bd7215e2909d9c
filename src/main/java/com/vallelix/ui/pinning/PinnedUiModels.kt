package com.vallelix.ui.pinning

import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.ui.models.UpdateTileUiModel

/*
 * A pinned message is the feed's tile of that message with its pin info
 * (HasPinner.pinInfoAnnotatedString) set; the pinned list names them by these.
 */

/** A pinned update. */
typealias PinnedUpdateUiModel = UpdateTileUiModel

/** A pinned news item. */
typealias PinnedNewsItemUiModel = NewsTileUiModel

/** A pinned poll. */
typealias PinnedPollUiModel = PollTileUiModel
