/*
 * Runs two callback-based repository calls one after the other, each turned into a suspend point
 * by suspendCancellableCoroutine. The file eid that the upload returns becomes the avatar
 * reference of a profile request, and the second call sends that request.
 */
package com.vallelix.usecase

import com.vallelix.module.data.model.api.request.UserProfileRequest
import com.vallelix.module.data.model.api.response.ApiObjectResponse
import com.vallelix.module.data.model.api.response.FileUploadResponse
import com.vallelix.module.data.model.domain.LocalAttachment
import com.vallelix.storage.repository.file.FileRepository
import com.vallelix.storage.repository.user.UserRepository
import com.vallelix.util.DateTimeProvider
import com.vallelix.util.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Uploads an image as the signed-in user's avatar and points their profile at it; the stored user
 * follows.
 */
class UpdateUserAvatarUseCase(
    private val fileRepository: FileRepository,
    private val userRepository: UserRepository,
    private val dateTimeProvider: DateTimeProvider,
    private val logger: Logger,
) {

    /**
     * Uploads the image file at [fileUri], then updates the profile [userEid]. An upload failure
     * throws before the profile is touched; cancelling cancels the upload.
     */
    suspend operator fun invoke(networkEid: String, userEid: String, fileUri: String) {
        // The same attachment object is later given to cancelUpload, so it is created once here.
        val attachment = LocalAttachment.fromUri(fileUri)
        // Suspends until the success listener resumes with the new file eid, or the error callback
        // resumes with its exception, which invoke then throws.
        val fileEid = suspendCancellableCoroutine { continuation ->
            fileRepository.uploadFile(networkEid, attachment, object : FileRepository.FileUploadListener {
                override fun onSuccess(response: FileUploadResponse) {
                    continuation.resume(response.eid)
                }
            }, { error -> continuation.resumeWithException(error) }, "avatar")
            // Registered after the upload has started, so cancelling while this point is suspended
            // stops that upload.
            continuation.invokeOnCancellation { fileRepository.cancelUpload(attachment) }
        }
        // Only the current user with the same eid supplies values; otherwise type falls back to
        // "user" and birthday and languages are null.
        val user = userRepository.currentUser?.takeIf { it.eid == userEid }
        // Only eid, type, birthday, languages and avatar carry values; every other field is sent
        // as null.
        val request = UserProfileRequest(
            eid = userEid,
            type = user?.type ?: "user",
            name = null,
            birthday = user?.birthday,
            jobTitle = null,
            primaryEmail = null,
            telephoneNumbers = null,
            languages = user?.languages,
            address = null,
            languageCode = null,
            translationEnabled = null,
            autoTranslation = null,
            avatar = ApiObjectResponse(fileEid, "message"),
            background = null,
            pronouns = null,
            bio = null,
            trackingBehaviour = null,
        )
        // The profile update is passed the device's default zone id and resumes with Unit on
        // success.
        suspendCancellableCoroutine { continuation ->
            userRepository.updateUserInfo(
                networkEid,
                request,
                dateTimeProvider.getDefaultZoneId().id,
                { continuation.resume(Unit) },
                { error ->
                    logger.report("Failed to update the avatar", error)
                    // The failure is reported to the logger and then thrown to the caller of
                    // invoke.
                    continuation.resumeWithException(error)
                },
            )
        }
    }
}
