/*
 * Turns the repository's callback-based upload into a suspend function in which both outcomes
 * resume normally with an UploadCoverImageResults value, so callers branch on the result instead
 * of catching.
 */
package com.vallelix.usecase

import com.vallelix.feature.header.UploadCoverImageResults
import com.vallelix.module.data.model.api.response.FileUploadResponse
import com.vallelix.module.data.model.domain.LocalAttachment
import com.vallelix.storage.repository.file.FileRepository
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Uploads a cover image file; the result says the file eid it got, or the error.
 */
class UploadCoverImageUseCase(
    private val fileRepository: FileRepository,
) {
    /**
     * type is passed to uploadFile unchanged.
     */
    suspend fun uploadImage(networkEid: String, localAttachment: LocalAttachment, type: String): UploadCoverImageResults =
        suspendCancellableCoroutine { continuation ->
            fileRepository.uploadFile(networkEid, localAttachment, object : FileRepository.FileUploadListener {
                override fun onSuccess(response: FileUploadResponse) {
                    // A success carries both the file eid and the URL from the upload response.
                    continuation.resume(UploadCoverImageResults.UploadCoverImageSuccess(response.eid, response.url))
                }
            }, { error ->
                continuation.resume(UploadCoverImageResults.UploadCoverImageError(error))
            }, type)
            // Cancelling the caller's coroutine cancels the upload of this same attachment.
            continuation.invokeOnCancellation { fileRepository.cancelUpload(localAttachment) }
        }
}
