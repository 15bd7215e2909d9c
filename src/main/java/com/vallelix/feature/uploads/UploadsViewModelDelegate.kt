/*
 * Lets a view model post upload actions without owning the upload code. The view model binds its
 * own postAction once, and each upload call then wraps its arguments into an UploadsAction and
 * sends it through that function.
 */
package com.vallelix.feature.uploads

import com.vallelix.module.data.model.domain.MessageModel
import javax.inject.Inject

/**
 * The uploads of the composers: a view model implements it `by` an [Impl] bound to its own action
 * stream with [bindUploads]; its interactor hands the [UploadsAction]s to [UploadsInteractorDelegate].
 */
interface UploadsViewModelDelegate {

    fun bindUploads(postAction: (UploadsAction) -> Unit)

    fun uploadImages(messageEid: String, imageUris: List<String>, messageType: MessageModel.Type, shouldResize: Boolean? = null)

    fun uploadFile(messageEid: String, fileUri: String, uploadType: String, messageType: MessageModel.Type)

    class Impl @Inject constructor() : UploadsViewModelDelegate {

        // This is null until bindUploads is called, so any upload call made earlier fails in post
        // with IllegalStateException.
        private var postAction: ((UploadsAction) -> Unit)? = null

        // A second call replaces the function bound earlier.
        override fun bindUploads(postAction: (UploadsAction) -> Unit) {
            this.postAction = postAction
        }

        private fun post(action: UploadsAction) {
            val post = checkNotNull(postAction) { "UploadsViewModelDelegate used before bindUploads" }
            post(action)
        }

        override fun uploadImages(messageEid: String, imageUris: List<String>, messageType: MessageModel.Type, shouldResize: Boolean?) {
            // An empty pick posts nothing, so the interactor never sees an image action without
            // URIs.
            if (imageUris.isNotEmpty()) post(UploadsAction.UploadImages(messageEid, imageUris, messageType, shouldResize))
        }

        override fun uploadFile(messageEid: String, fileUri: String, uploadType: String, messageType: MessageModel.Type) {
            post(UploadsAction.UploadFile(messageEid, fileUri, uploadType, messageType))
        }
    }
}
