/*
 * Adds the captured message's type to an image click, turning the tile's (index, images) callback
 * into the three-argument onImageClick.
 */
package com.vallelix.feature.feed.list

import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.UpdateTileUiModel

/** lambda for UpdateTile [onImageClick] */
internal class FeedListLazyColumnImagesLambda(
    private val onImageClick: (Int, List<AttachmentUiModel>, com.vallelix.module.data.model.domain.MessageModel.Type) -> kotlin.Unit,
    private val item: Message
) : Function2<Int, List<AttachmentUiModel>, kotlin.Unit> {

    override operator fun invoke(index: Int, images: List<AttachmentUiModel>) {
        // The cast throws ClassCastException unless item is an UpdateTileUiModel; index and images
        // pass through untouched.
        onImageClick(index, images, (item as UpdateTileUiModel).type)
    }
}
