/*
 * Keeps each upload's Retrofit call in a map keyed by its attachment from enqueue until the call
 * completes, so cancelUpload can reach the call while it is in flight. Both upload callbacks
 * remove the entry before reporting. Stream lookups and metadata requests are not stored, so they
 * cannot be cancelled here.
 */
package com.vallelix.storage.repository.file

import com.vallelix.api.webservice.VallelixService
import com.vallelix.module.data.model.api.response.FileUploadResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.domain.LocalAttachment
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * [FileRepository] on the app's API: uploads go to the network's files, link previews come from
 * the API's embeds, and stream URLs are resolved by asking where they redirect to. Each listener
 * is called on OkHttp's callback thread.
 */
class FileRepositoryImpl(
    private val vallelixService: VallelixService,
    private val okHttpClient: OkHttpClient
) : FileRepository {

    /**
     * Keyed by attachment equality, so a second upload of an equal attachment replaces the first
     * call's entry.
     */
    private val uploads = ConcurrentHashMap<LocalAttachment, Call<FileUploadResponse>>()

    override fun uploadFile(
        networkEid: String,
        attachment: LocalAttachment,
        listener: FileRepository.FileUploadListener,
        errorListener: FileRepository.ErrorListener,
        type: String?
    ): Call<FileUploadResponse> {
        val part = MultipartBody.Part.createFormData(
            "file",
            attachment.fileName,
            attachment.file.asRequestBody(attachment.mimeType.toMediaTypeOrNull())
        )
        val call = vallelixService.uploadFile(networkEid, part, type?.toRequestBody(MultipartBody.FORM))
        uploads[attachment] = call
        call.enqueue(object : Callback<FileUploadResponse> {
            override fun onResponse(call: Call<FileUploadResponse>, response: Response<FileUploadResponse>) {
                // The two-argument remove drops the entry only while it still maps to this call,
                // so a newer upload of the same attachment stays cancellable.
                uploads.remove(attachment, call)
                val body = response.body()
                // A successful status with an empty body counts as a failure too, and the
                // HttpException carries the response.
                if (response.isSuccessful && body != null) listener.onSuccess(body) else errorListener.onFailure(HttpException(response))
            }

            override fun onFailure(call: Call<FileUploadResponse>, t: Throwable) {
                uploads.remove(attachment, call)
                errorListener.onFailure(t)
            }
        })
        return call
    }

    override fun getStreamLocation(
        streamUrl: String,
        listener: FileRepository.StreamLocationListener,
        errorListener: FileRepository.ErrorListener
    ) {
        // Derived from the shared client so it keeps its settings, but with redirects off so the
        // 3xx reply itself reaches the callback.
        val client = okHttpClient.newBuilder().followRedirects(false).followSslRedirects(false).build()
        client.newCall(Request.Builder().url(streamUrl).head().build()).enqueue(object : okhttp3.Callback {
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                response.use {
                    // A 302 with Location x reports x. Any reply that is not a redirect reports
                    // streamUrl unchanged, and a redirect without Location reports an error.
                    val location = if (it.isRedirect) it.header("Location") else streamUrl
                    if (location != null) listener.onSuccess(location) else errorListener.onFailure(IOException("No location for $streamUrl"))
                }
            }

            override fun onFailure(call: okhttp3.Call, e: IOException) {
                errorListener.onFailure(e)
            }
        })
    }

    override fun cancelUpload(attachment: LocalAttachment) {
        // Does nothing once the call has finished. Cancelling a queued call makes Retrofit call
        // onFailure, which reaches errorListener.
        uploads.remove(attachment)?.cancel()
    }

    override fun getUrlMetadata(
        url: String,
        listener: FileRepository.MetadataListener,
        errorListener: FileRepository.ErrorListener
    ) {
        vallelixService.getUrlMetadata(url).enqueue(object : Callback<MessageResponse.Embed> {
            override fun onResponse(call: Call<MessageResponse.Embed>, response: Response<MessageResponse.Embed>) {
                val body = response.body()
                // Same rule as for uploads: a missing body on success is reported as an
                // HttpException.
                if (response.isSuccessful && body != null) listener.onSuccess(body) else errorListener.onFailure(HttpException(response))
            }

            override fun onFailure(call: Call<MessageResponse.Embed>, t: Throwable) {
                errorListener.onFailure(t)
            }
        })
    }
}
