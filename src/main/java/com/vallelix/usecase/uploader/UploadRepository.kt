package com.vallelix.usecase.uploader

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/** The uploads started during this run and how far each got. */
class UploadRepository {

    private val uploads = MutableStateFlow<Map<String, Upload>>(emptyMap())

    /** The upload [uploadId] (None while unknown), again on each change; fails once the upload failed. */
    fun getUploadFlow(uploadId: String): Flow<Optional<Upload>> =
        uploads.map { it[uploadId] }
            .distinctUntilChanged()
            .map { upload ->
                upload?.failure?.let { throw it }
                upload.toOptional()
            }

    /** Stores [upload] in the place of an earlier state of it. */
    fun save(upload: Upload) {
        uploads.update { it + (upload.id to upload) }
    }
}
