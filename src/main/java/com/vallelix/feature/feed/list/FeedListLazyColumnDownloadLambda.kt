/*
 * Wraps the file-download callback as a Function1 object, forwarding each clicked file unchanged.
 */
package com.vallelix.feature.feed.list

import com.vallelix.ui.models.AttachmentUiModel

/** lambda for UpdateTile [onDownloadFileClick] */
internal class FeedListLazyColumnDownloadLambda(
    private val onDownloadFileClick: (AttachmentUiModel.File) -> Unit
) : Function1<AttachmentUiModel.File, Unit> {

    override operator fun invoke(it: AttachmentUiModel.File) {
        onDownloadFileClick(it)
    }
}
