/*
 * Binds one feed message to the attachment callback, so the tile's one-argument click also reports
 * that message's type.
 */
package com.vallelix.feature.feed.list

import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.UpdateTileUiModel

/** lambda for UpdateTile [onAttachmentClick] */
internal class FeedListLazyColumnAttachmentLambda(
    private val onAttachmentClick: (AttachmentUiModel, com.vallelix.module.data.model.domain.MessageModel.Type) -> kotlin.Unit,
    private val item: Message
) : Function1<AttachmentUiModel, kotlin.Unit> {

    override operator fun invoke(it: AttachmentUiModel) {
        // The item must be an UpdateTileUiModel, or this cast throws ClassCastException on click.
        onAttachmentClick(it, (item as UpdateTileUiModel).type)
    }
}
