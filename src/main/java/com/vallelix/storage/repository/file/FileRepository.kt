/*
 * Declares file operations for a network: uploading attachments, resolving stream locations,
 * cancelling uploads and fetching URL metadata, each reporting results to a success listener and
 * failures to ErrorListener.
 */
package com.vallelix.storage.repository.file

import com.vallelix.module.data.model.api.response.FileUploadResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.LocalAttachment
import retrofit2.Call

interface FileRepository {
    /**
     * The returned Retrofit Call lets the caller hold the request; type is optional and defaults
     * to null.
     */
    fun uploadFile(
        networkEid: String,
        attachment: LocalAttachment,
        listener: FileUploadListener,
        errorListener: ErrorListener,
        type: String? = null
    ): Call<FileUploadResponse>

    fun getStreamLocation(
        streamUrl: String,
        listener: StreamLocationListener,
        errorListener: ErrorListener
    )

    fun cancelUpload(attachment: LocalAttachment)

    fun getUrlMetadata(url: String, listener: MetadataListener, errorListener: ErrorListener)

    /**
     * As a fun interface it can be passed as a lambda, unlike the success listeners.
     */
    fun interface ErrorListener {
        fun onFailure(throwable: Throwable)
    }

    interface FileUploadListener {
        fun onSuccess(response: FileUploadResponse)
    }

    interface MetadataListener {
        fun onSuccess(embed: MessageResponse.Embed)
    }

    interface StreamLocationListener {
        fun onSuccess(location: String)
    }
}
