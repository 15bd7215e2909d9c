/*
 * Connects the tile's translate click to onTranslateClick, using the message captured at
 * construction.
 */
package com.vallelix.feature.feed.list

import com.vallelix.ui.models.Message
import com.vallelix.ui.models.UpdateTileUiModel

/** lambda for UpdateTile [onTranslateClick] */
internal class FeedListLazyColumnTranslateLambda(
    private val onTranslateClick: (Message) -> Unit,
    private val item: Message
) : Function1<UpdateTileUiModel, Unit> {

    override operator fun invoke(it: UpdateTileUiModel) {
        // The tile argument is ignored; the captured item is what gets passed on.
        onTranslateClick(item)
    }
}
