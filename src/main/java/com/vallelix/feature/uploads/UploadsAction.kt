package com.vallelix.feature.uploads

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.viewmodel.rx.Action

sealed class UploadsAction : Action {
    /**
     * Uploads the picked images for the message [messageEid]; [shouldResize] is the answer to the
     * resize question (null: not asked yet).
     */
    data class UploadImages(
        val messageEid: String,
        val imageUris: List<String>,
        val messageType: MessageModel.Type,
        val shouldResize: Boolean?,
    ) : UploadsAction()

    /** Uploads one picked video or file ([uploadType] "video" or "file"). */
    data class UploadFile(
        val messageEid: String,
        val fileUri: String,
        val uploadType: String,
        val messageType: MessageModel.Type,
    ) : UploadsAction()
}
