/*
 * Changes a group's avatar in three steps: it uploads the local image through the file repository,
 * sends the resulting file eid to the group service, then runs the group fetch use case. The
 * callback-based upload is bridged into a coroutine, so execute suspends until the upload
 * resolves. An upload error is thrown out of execute before the group service is ever called.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.GroupService
import com.vallelix.module.data.model.api.request.UpdateGroupAvatarRequest
import com.vallelix.module.data.model.api.response.ApiObjectResponse
import com.vallelix.module.data.model.api.response.FileUploadResponse
import com.vallelix.module.data.model.domain.LocalAttachment
import com.vallelix.storage.repository.file.FileRepository
import com.vallelix.usecase.group.GetGroupUseCase
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class UpdateGroupAvatarUseCase(
    private val fileRepository: FileRepository,
    private val groupService: GroupService,
    private val getGroupUseCase: GetGroupUseCase,
) {

    suspend fun execute(networkEid: String, groupEid: String, attachment: LocalAttachment) {
        val avatarFileEid = uploadAvatarFile(networkEid, attachment)
        // The file eid is wrapped with the type "message". This call runs only once the upload has
        // resumed with that eid.
        groupService.updateAvatarImage(networkEid, groupEid, UpdateGroupAvatarRequest(ApiObjectResponse(avatarFileEid, "message")))
        // Reloads the group after the change; the result of this call is not used here.
        getGroupUseCase.execute(networkEid, groupEid)
    }

    /** [execute] for the image file at [fileUri]. */
    suspend operator fun invoke(networkEid: String, groupEid: String, fileUri: String) =
        execute(networkEid, groupEid, LocalAttachment.fromUri(fileUri))

    // Resumes with the eid of the uploaded file; cancelling the coroutine cancels the upload.
    private suspend fun uploadAvatarFile(networkEid: String, avatar: LocalAttachment): String = suspendCancellableCoroutine { continuation ->
        fileRepository.uploadFile(networkEid, avatar, object : FileRepository.FileUploadListener {
            override fun onSuccess(response: FileUploadResponse) {
                continuation.resume(response.eid)
            }
        }, { error ->
            continuation.resumeWithException(error)
        }, "avatar")

        // The handler is registered after uploadFile has been started. A cancellation of the
        // waiting coroutine then calls cancelUpload for the same attachment.
        continuation.invokeOnCancellation {
            fileRepository.cancelUpload(avatar)
        }
    }
}
