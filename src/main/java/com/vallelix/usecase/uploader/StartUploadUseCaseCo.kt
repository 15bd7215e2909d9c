package com.vallelix.usecase.uploader

import com.vallelix.module.data.model.api.response.FileUploadResponse
import com.vallelix.module.data.model.domain.LocalAttachment
import com.vallelix.storage.repository.file.FileRepository
import java.util.UUID

/**
 * Starts uploading the file at a URI and returns the upload's id at once; [UploadRepository]
 * follows the upload until the file's EID (or the failure) is known.
 */
class StartUploadUseCaseCo(
    private val fileRepository: FileRepository,
    private val uploadRepository: UploadRepository,
) {

    /** [type] tells the API what the file is for (e.g. "icon", "avatar"). */
    fun execute(fileUri: String, networkEid: String, targetEid: String, type: String?): String {
        val upload = Upload(id = UUID.randomUUID().toString(), targetEid = targetEid, type = type)
        uploadRepository.save(upload)
        val attachment = LocalAttachment.fromUri(fileUri)
        fileRepository.uploadFile(
            networkEid,
            attachment,
            object : FileRepository.FileUploadListener {
                override fun onSuccess(response: FileUploadResponse) {
                    uploadRepository.save(upload.copy(fileEid = response.eid))
                }
            },
            { error -> uploadRepository.save(upload.copy(failure = error)) },
            type,
        )
        return upload.id
    }
}
