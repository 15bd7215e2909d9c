/*
 * Turns one stream of cover-image actions into one stream of results for choosing, checking,
 * cropping, uploading and deleting a cover image. actionProcessor splits the incoming flow by
 * action subtype, maps each branch to its results and merges the branches back together. Most
 * branches only echo a matching result. The resolution check and the upload do real work on
 * ioDispatcher. The class keeps no state between actions, so the caller must send the steps in
 * order: capture or select, check resolution, crop, then upload.
 */
package com.vallelix.feature.header

import com.vallelix.dagger.IoDispatcher
import com.vallelix.usecase.UploadCoverImageUseCase
import com.vallelix.util.FileHelper
import com.vallelix.util.ImageUtils
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

class UploadCoverImageInteractorDelegate constructor(
    private val uploadCoverImageUseCase: UploadCoverImageUseCase,
    private val sharedStorageUtils: SharedStorageUtils,
    private val fileHelper: FileHelper,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : CoInteractor<UploadCoverImageAction, UploadCoverImageResults> {

    /**
     * Each subtype gets its own filtered branch, so actions of different types run side by side.
     * transformLatest cancels a branch's unfinished inner flow when a newer action of the same
     * type arrives. For example, a second CheckCoverImageResolution stops the first resize before
     * it emits.
     */
    override fun actionProcessor(action: Flow<UploadCoverImageAction>): Flow<UploadCoverImageResults> {
        return merge(
            action.filterIsInstance<UploadCoverImageAction.ShowImageSelectMenu>().transformLatest {
                emitAll(flowOf(UploadCoverImageResults.ShowCoverImageMenu))
            },
            action.filterIsInstance<UploadCoverImageAction.CaptureImageScreen>().transformLatest {
                emitAll(flowOf(UploadCoverImageResults.OpenCaptureImageAttachment))
            },
            action.filterIsInstance<UploadCoverImageAction.SelectImageScreen>().transformLatest {
                emitAll(flowOf(UploadCoverImageResults.OpenSelectImageAttachment))
            },
            action.filterIsInstance<UploadCoverImageAction.ImageCaptureStarted>().transformLatest {
                emitAll(onImageCaptureStarted(it))
            },
            action.filterIsInstance<UploadCoverImageAction.ImageCaptureDone>().transformLatest {
                emitAll(flowOf(UploadCoverImageResults.ImageCaptureDone))
            },
            action.filterIsInstance<UploadCoverImageAction.CheckCoverImageResolution>().transformLatest {
                emitAll(checkCoverImageResolution(it))
            },
            action.filterIsInstance<UploadCoverImageAction.OpenImageCropper>().transformLatest {
                emitAll(openImageCropper(it))
            },
            action.filterIsInstance<UploadCoverImageAction.ImageCropDone>().transformLatest {
                emitAll(onImageCropped(it))
            },
            action.filterIsInstance<UploadCoverImageAction.UploadCoverImage>().transformLatest {
                emitAll(uploadCoverBackground(it))
            },
            action.filterIsInstance<UploadCoverImageAction.DeleteCoverImage>().transformLatest {
                emitAll(flowOf(UploadCoverImageResults.DeleteCoverImage))
            }
        )
    }

    /**
     * Emits exactly one result: either OpenImageCropper with a usable URI or ImageResizeError.
     */
    private fun checkCoverImageResolution(action: UploadCoverImageAction.CheckCoverImageResolution): Flow<UploadCoverImageResults> {
        return flow<UploadCoverImageResults> {
            val imageDimensions = fileHelper.getImageWidthAndHeightFromUri(action.uri)
            // The dimensions come back as a pair whose parts are converted to Int here. When
            // ImageUtils accepts them, the original URI goes to the cropper untouched, with no
            // resize.
            val resultUri = if (!ImageUtils.isImageResolutionValid(imageDimensions.first.toInt(), imageDimensions.second.toInt())) {
                fileHelper.resizeImageToValidResolution(action.uri)
            } else {
                action.uri
            }
            emit(UploadCoverImageResults.OpenImageCropper(resultUri))
        }.flowOn(ioDispatcher).catch { e ->
            emit(UploadCoverImageResults.ImageResizeError(e))
        }
    }

    private fun openImageCropper(openImageCropper: UploadCoverImageAction.OpenImageCropper): Flow<UploadCoverImageResults> {
        return flowOf(
            UploadCoverImageResults.OpenImageCropper(
                uri = openImageCropper.uri
            )
        )
    }

    private fun onImageCropped(imageCropDone: UploadCoverImageAction.ImageCropDone): Flow<UploadCoverImageResults> {
        return flowOf(
            UploadCoverImageResults.OnImageCropDone(
                uri = imageCropDone.uri
            )
        )
    }

    private fun onImageCaptureStarted(imageCaptureStarted: UploadCoverImageAction.ImageCaptureStarted): Flow<UploadCoverImageResults> {
        return flowOf(
            UploadCoverImageResults.CoverImageCaptureStarted(
                localAttachmentFile = imageCaptureStarted.file
            )
        )
    }

    private fun uploadCoverBackground(uploadCoverImage: UploadCoverImageAction.UploadCoverImage): Flow<UploadCoverImageResults> {
        return flow {
            // The in-progress result goes out before the use case is called, so the UI can show
            // progress while the upload runs.
            emit(UploadCoverImageResults.UploadCoverImageInProgress)
            val result = uploadCoverImageUseCase.uploadImage(
                networkEid = networkEid,
                localAttachment = uploadCoverImage.localAttachment,
                type = uploadCoverImage.coverType
            )
            // Whatever the use case returns is passed on unchanged as the final result. This flow
            // has no catch, so an exception thrown by the upload ends this flow instead of
            // becoming a result.
            emit(result)
        }.flowOn(ioDispatcher)
    }

    /**
     * Read afresh from shared storage on each access, and here it is accessed inside the upload
     * flow on ioDispatcher. The !! throws if no network id is stored.
     */
    private val networkEid: String get() = sharedStorageUtils.getNetworkEid()!!
}
