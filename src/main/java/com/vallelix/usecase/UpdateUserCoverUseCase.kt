/*
 * Sets the current user's cover image to a file eid, either after uploading a local attachment or
 * for an eid that is already known. Both paths end in updateUser, which builds a profile request
 * from the current user plus the cover and sends it with the default zone id. The result is
 * reported through a Listener, and executeCo adapts that Listener to a suspending call.
 */
package com.vallelix.usecase

import com.vallelix.module.data.model.api.request.UserProfileRequest
import com.vallelix.module.data.model.api.response.ApiObjectResponse
import com.vallelix.module.data.model.api.response.FileUploadResponse
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.module.data.model.domain.LocalAttachment
import com.vallelix.storage.repository.file.FileRepository
import com.vallelix.storage.repository.user.UserRepository
import com.vallelix.util.DateTimeProvider
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class UpdateUserCoverUseCase(
    private val fileRepository: FileRepository,
    private val userRepository: UserRepository,
    private val dateTimeProvider: DateTimeProvider,
) {

    /**
     * The upload listener handles only success; an upload failure goes straight to
     * listener.onFailure, and updateUser is skipped.
     */
    fun uploadAndUpdateUserCover(networkEid: String, attachment: LocalAttachment, listener: Listener) {
        val onUploadSuccess = object : FileRepository.FileUploadListener {
            override fun onSuccess(response: FileUploadResponse) {
                updateUser(networkEid, response.eid, listener)
            }
        }

        fileRepository.uploadFile(networkEid, attachment, onUploadSuccess, listener::onFailure)
    }

    suspend fun executeCo(networkEid: String, coverEid: String) {
        // suspendCoroutine has no cancellation hook, so cancelling the caller does not stop an
        // update that is already in flight.
        suspendCoroutine<Unit> { continuation ->
            updateUser(networkEid, coverEid, object : Listener {
                    override fun onSuccess(user: UserResponse) {
                        continuation.resume(Unit)
                    }

                    override fun onFailure(throwable: Throwable) {
                        continuation.resumeWithException(throwable)
                    }
             })
        }
    }

    private fun updateUser(networkEid: String, fileEid: String, listener: Listener) {
        // With no current user this reports a failure to the listener's onFailure and returns.
        val user = userRepository.currentUser ?: run {
            listener.onFailure(IllegalStateException("No current user"))
            return
        }

        // Only the eid, type, birthday, languages and the cover object are filled; every other
        // field is passed as null.
        val request = UserProfileRequest(
            user.eid,
            user.type,
            null,
            user.birthday,
            null,
            null,
            null,
            user.languages,
            null,
            null,
            null,
            null,
            null,
            ApiObjectResponse(fileEid, "message"),
            null,
            null,
            null,
        )

        val timezone = dateTimeProvider.getDefaultZoneId().id
        userRepository.updateUserInfo(
            networkEid,
            request,
            timezone,
            listener::onSuccess,
            listener::onFailure,
        )
    }

    /**
     * Receives the outcome of updateUser. onSuccess gets the updated user response, and onFailure
     * gets the error, including the case where there is no current user.
     */
    interface Listener {
        fun onFailure(throwable: Throwable)

        fun onSuccess(user: UserResponse)
    }
}
