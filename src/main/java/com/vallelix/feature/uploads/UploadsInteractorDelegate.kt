/*
 * Turns each upload action into a flow of results on the IO dispatcher, and flatMapMerge runs
 * actions concurrently with each other. Image actions may first stop at a resize question. After
 * that, every URI goes through upload, which makes a local copy of content URIs and announces the
 * attachment. It then sends the attachment to the active network and reports the outcome under one
 * random id. The cache copy is removed after every attempt, whether it succeeded or failed.
 */
package com.vallelix.feature.uploads

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.text.format.Formatter
import android.webkit.MimeTypeMap
import com.vallelix.dagger.IoDispatcher
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.module.data.model.api.response.FileUploadResponse
import com.vallelix.module.data.model.domain.LocalAttachment
import com.vallelix.storage.repository.file.FileRepository
import com.vallelix.util.FileHelper
import com.vallelix.util.ImageUtils
import com.vallelix.util.SharedStorageUtils
import com.vallelix.util.file.FileIconUtils
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Uploads the files picked in a composer to the network: too large images are resized first
 * when the user agrees, and each attachment shows in the composer while it uploads.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class UploadsInteractorDelegate @Inject constructor(
    private val context: Context,
    private val fileRepository: FileRepository,
    private val sharedStorageUtils: SharedStorageUtils,
    private val fileHelper: FileHelper,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {

    fun actionProcessor(action: Flow<UploadsAction>): Flow<Result> = merge(
        action.filterIsInstance<UploadsAction.UploadImages>().flatMapMerge { uploadImages(it) },
        action.filterIsInstance<UploadsAction.UploadFile>().flatMapMerge { uploadFile(it) },
    )

    private fun uploadImages(action: UploadsAction.UploadImages): Flow<Result> = flow {
        // An image whose dimensions can't be read counts as valid, so it never triggers the
        // question or a resize.
        val invalid = action.imageUris.filterNot { isResolutionValid(it) }
        // Only the first pass asks. With shouldResize null and 3 URIs of which 1 is too large, one
        // ConfirmImageResize carrying all 3 URIs and the count 1 is emitted, and nothing uploads.
        // The answer arrives as a new action with shouldResize set.
        if (action.shouldResize == null && invalid.isNotEmpty()) {
            emit(UploadsResult.ConfirmImageResize(ShowResizeImageConfirmation(action.imageUris.map(Uri::parse), invalid.size)))
            return@flow
        }
        // Images upload one after another within an action. Only the too-large ones are resized,
        // and only when the answer was true; otherwise the original URI is sent.
        action.imageUris.forEach { uri ->
            val source = if (action.shouldResize == true && uri in invalid) fileHelper.resizeImageToValidResolution(uri) else uri
            upload(action.messageEid, source, ComposeAttachmentUiModel.AttachmentType.IMAGE, type = null)
        }
    }.flowOn(ioDispatcher)

    private fun uploadFile(action: UploadsAction.UploadFile): Flow<Result> = flow {
        // Any uploadType other than "video" is uploaded as a file attachment.
        val type = if (action.uploadType == UPLOAD_TYPE_VIDEO) {
            ComposeAttachmentUiModel.AttachmentType.VIDEO
        } else {
            ComposeAttachmentUiModel.AttachmentType.FILE
        }
        upload(action.messageEid, action.fileUri, type, type = null)
    }.flowOn(ioDispatcher)

    private fun isResolutionValid(uri: String): Boolean = runCatching {
        val (width, height) = fileHelper.getImageWidthAndHeightFromUri(uri)
        ImageUtils.isImageResolutionValid(width, height)
    }.getOrDefault(true)

    /**
     * Emits UploadStarted before the network call, then UploadSucceeded or UploadFailed with the
     * same id. If the URI can't be turned into a local file, UploadFailed is emitted without any
     * UploadStarted before it.
     */
    private suspend fun FlowCollector<Result>.upload(
        messageEid: String,
        uri: String,
        attachmentType: ComposeAttachmentUiModel.AttachmentType,
        type: String?,
    ) {
        val id = UUID.randomUUID().toString()
        var local: LocalAttachment? = null
        try {
            local = toLocalAttachment(uri)
            val size = local.file.length()
            // Dimensions are read only for images. A failure to read them leaves width and height
            // null and does not fail the upload.
            val imageSize = if (attachmentType == ComposeAttachmentUiModel.AttachmentType.IMAGE) {
                runCatching { fileHelper.getImageWidthAndHeightFromUri(uri) }.getOrNull()
            } else {
                null
            }
            emit(
                UploadsResult.UploadStarted(
                    messageEid,
                    ComposeAttachmentUiModel(
                        id = id,
                        isDocument = attachmentType == ComposeAttachmentUiModel.AttachmentType.FILE,
                        fileSize = Formatter.formatShortFileSize(context, size),
                        name = local.fileName,
                        fileUri = uri,
                        type = attachmentType,
                        fileIcon = FileIconUtils.getFileIcon(local.mimeType),
                        width = imageSize?.first,
                        height = imageSize?.second,
                        mimeType = local.mimeType,
                        isUploadInProgress = true,
                    ),
                )
            )
            // Because the network id is read after UploadStarted, a missing network shows up as a
            // failed attachment in the composer.
            val networkEid = checkNotNull(sharedStorageUtils.getNetworkEid()) { "No active network" }
            val response = uploadFile(networkEid, local, type)
            emit(UploadsResult.UploadSucceeded(messageEid, id, response.eid))
        } catch (error: Exception) {
            emit(UploadsResult.UploadFailed(messageEid, id, error))
        } finally {
            // Only copies inside the uploads cache folder are deleted. A file path the user picked
            // directly is left in place.
            local?.file?.takeIf { it.parentFile == File(context.cacheDir, UPLOADS_DIR) }?.delete()
        }
    }

    /**
     * Bridges the repository's callback upload into a suspend call. The error lambda resumes with
     * the exception, and upload catches it.
     */
    private suspend fun uploadFile(networkEid: String, attachment: LocalAttachment, type: String?): FileUploadResponse =
        suspendCancellableCoroutine { continuation ->
            val call = fileRepository.uploadFile(
                networkEid,
                attachment,
                object : FileRepository.FileUploadListener {
                    override fun onSuccess(response: FileUploadResponse) {
                        continuation.resume(response)
                    }
                },
                { continuation.resumeWithException(it) },
                type,
            )
            // Cancelling the coroutine also cancels the repository's call, so an abandoned upload
            // does not keep running.
            continuation.invokeOnCancellation { call.cancel() }
        }

    /** The picked file as a file of the device: a content URI is copied into the cache first. */
    private fun toLocalAttachment(uriString: String): LocalAttachment {
        val uri = Uri.parse(uriString)
        val resolver = context.contentResolver
        val extension = MimeTypeMap.getFileExtensionFromUrl(uriString)
        // The MIME type comes from the resolver first, then from the extension in the URI string,
        // and finally falls back to the generic binary type.
        val mimeType = resolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: DEFAULT_MIME_TYPE
        // A bare path or a file URI is used as it is, with no copy.
        if (uri.scheme == null || uri.scheme == "file") {
            val file = File(checkNotNull(uri.path) { "No file at $uriString" })
            return LocalAttachment(file, mimeType, file.name)
        }
        // The display name comes from the provider; failing that, the last path segment; failing
        // that, a random UUID.
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment ?: UUID.randomUUID().toString()
        val directory = File(context.cacheDir, UPLOADS_DIR).apply { mkdirs() }
        // The random prefix keeps two picks with the same name from overwriting each other in the
        // shared folder.
        val file = File(directory, "${UUID.randomUUID()}-$name")
        checkNotNull(resolver.openInputStream(uri)) { "Cannot read $uriString" }.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        return LocalAttachment(file, mimeType, name)
    }

    private companion object {
        const val UPLOAD_TYPE_VIDEO = "video"
        const val DEFAULT_MIME_TYPE = "application/octet-stream"
        const val UPLOADS_DIR = "composer_uploads"
    }
}
