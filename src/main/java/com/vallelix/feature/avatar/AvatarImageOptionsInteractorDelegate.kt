/*
 * Turns avatar actions from a user or group avatar screen into result events. actionProcessor
 * splits the incoming action stream by action class, sends each kind to a handler that returns a
 * Flow of results, and merges the outputs into one stream. Lookups, resizing and use-case calls
 * run on the IO dispatcher. Most handlers turn any failure into NoAction, while crop and reset
 * failures become UploadAvatarError carrying the cause. A picked or captured image passes a
 * resolution check before the cropper opens, and the cropped file is uploaded under the network id
 * read from shared preferences.
 */
package com.vallelix.feature.avatar

import com.vallelix.dagger.IoDispatcher
import com.vallelix.extensions.filterSome
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.usecase.ResetGroupAvatarUseCase
import com.vallelix.usecase.ResetUserAvatarUseCase
import com.vallelix.usecase.UpdateGroupAvatarUseCase
import com.vallelix.usecase.UpdateUserAvatarUseCase
import com.vallelix.util.FileHelper
import com.vallelix.util.FileUtils
import com.vallelix.util.ImageUtils
import com.vallelix.util.Logger
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge

/**
 * Every field is a val set by the constructor, so the delegate keeps no state between actions and
 * reads current data from the repositories on each run.
 */
class AvatarImageOptionsInteractorDelegate(
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val updateUserAvatarUseCase: UpdateUserAvatarUseCase,
    private val updateGroupAvatarUseCase: UpdateGroupAvatarUseCase,
    private val resetUserAvatarUseCase: ResetUserAvatarUseCase,
    private val resetGroupAvatarUseCase: ResetGroupAvatarUseCase,
    private val fileHelper: FileHelper,
    private val fileUtils: FileUtils,
    private val logger: Logger,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : CoInteractor<AvatarImageOptionsAction, AvatarImageOptionsResult> {
    init {
        // Set once at construction, so the tag is in place before any handler can call
        // logger.report.
        logger.setTag(AvatarImageOptionsInteractorDelegate::class.java.simpleName)
    }

    /**
     * flowOn moves only the upstream builder, so the repository reads run on ioDispatcher; catch
     * sits after it and maps any thrown error to NoAction. When neither branch emits, the flow
     * completes with no result at all.
     */
    internal fun avatarClick(action: AvatarImageOptionsAction.OnAvatarClick) =
        flow<AvatarImageOptionsResult> {
            when (action.avatarType) {
                AvatarType.User -> userAvatarClick(action.eid)
                AvatarType.Group -> groupAvatarClick(action.eid)
            }
        }.flowOn(ioDispatcher)
            .catch {
                emit(AvatarImageOptionsResult.NoAction)
            }

    // The active user gets the edit options; anyone else's avatar is opened as an image unless deleted
    private suspend fun FlowCollector<AvatarImageOptionsResult>.userAvatarClick(userEid: String) {
        // firstOrNull yields null if the flow completes with no present value; a null activeUser
        // never matches, so control falls to the else branch.
        val activeUser =
            userRepository.getActiveUserFlow().filterSome().firstOrNull()
        if (activeUser?.eid == userEid) {
            emit(AvatarImageOptionsResult.ShowAvatarOptions)
        } else {
            val user = userRepository.getUserByEidFlow(userEid).filterSome().firstOrNull()
            // URLs are tried in order: avatarUrl, then avatarUrlBig, then avatarUrlSmall; for
            // example, a null avatarUrl and a big URL of "b" give "b".
            val imageUrl = user?.avatarUrl ?: user?.avatarUrlBig ?: user?.avatarUrlSmall
            // A missing user makes the deleted check pass, but imageUrl is then null too, so
            // nothing is emitted.
            if (user?.userState?.isDeleted() != true && imageUrl != null) {
                emit(AvatarImageOptionsResult.OpenImage(imageUrl))
            }
        }
    }

    // Group admins get the edit options; others see the emblem if there is one
    private suspend fun FlowCollector<AvatarImageOptionsResult>.groupAvatarClick(groupEid: String) {
        val group = groupRepository.getGroupFlow(groupEid).filterSome().firstOrNull()
        val imageUrl = group?.emblemUrl ?: group?.emblemUrlBig ?: group?.emblemUrlSmall
        // The admin check runs before the image check, so an admin never gets OpenImage here; a
        // null group or metadata gives a null role and counts as non-admin.
        if (group?.endUserMetadata?.role == "admin") {
            emit(AvatarImageOptionsResult.ShowAvatarOptions)
        } else if (!imageUrl.isNullOrEmpty()) {
            emit(AvatarImageOptionsResult.OpenImage(imageUrl))
        }
    }

    /**
     * Emits one DismissAvatarOptions result and completes, with no lookup.
     */
    internal fun dismissAvatarOptions() = flowOf(AvatarImageOptionsResult.DismissAvatarOptions)

    /**
     * Unlike avatarClick, this path checks neither the active user, the group role nor the deleted
     * state; it opens whichever URL is present and emits nothing when none is.
     */
    internal fun viewAvatarClick(action: AvatarImageOptionsAction.OnViewAvatarClick) =
        flow<AvatarImageOptionsResult> {
            when (action.avatarType) {
                AvatarType.User -> {
                    val user = userRepository.getUserByEidFlow(action.eid).filterSome().firstOrNull()
                    val imageUrl = user?.avatarUrl ?: user?.avatarUrlBig ?: user?.avatarUrlSmall
                    imageUrl?.let {
                        emit(AvatarImageOptionsResult.OpenImage(imageUrl))
                    }
                }
                AvatarType.Group -> {
                    groupRepository.getGroupFlow(action.eid).filterSome().firstOrNull()?.let { group ->
                        val imageUrl = group.emblemUrl ?: group.emblemUrlBig ?: group.emblemUrlSmall
                        imageUrl?.let {
                            emit(AvatarImageOptionsResult.OpenImage(imageUrl))
                        }
                    }
                }
            }
        }.flowOn(ioDispatcher)
            .catch {
                emit(AvatarImageOptionsResult.NoAction)
            }

    /**
     * Each filterIsInstance collects the action flow separately. flatMapLatest cancels a
     * still-running handler only when a newer action of the same class arrives, so different
     * action kinds run side by side. For example, a second OnAvatarCropDone cancels the first
     * upload if it has not finished.
     */
    override fun actionProcessor(action: Flow<AvatarImageOptionsAction>) =
        merge(
            action.filterIsInstance<AvatarImageOptionsAction.OnAvatarClick>().flatMapLatest { avatarClick(it) },
            action.filterIsInstance<AvatarImageOptionsAction.DismissAvatarOptions>().flatMapLatest { dismissAvatarOptions() },
            action.filterIsInstance<AvatarImageOptionsAction.OnAvatarSelected>().flatMapLatest { avatarSelected(it) },
            action.filterIsInstance<AvatarImageOptionsAction.OnViewAvatarClick>().flatMapLatest { viewAvatarClick(it) },
            action.filterIsInstance<AvatarImageOptionsAction.OnAvatarCaptureStarted>().flatMapLatest { avatarCaptureStarted(it) },
            action.filterIsInstance<AvatarImageOptionsAction.OnAvatarCaptureDone>().flatMapLatest { avatarCaptureDone(it) },
            action.filterIsInstance<AvatarImageOptionsAction.OnAvatarCropDone>().flatMapLatest { avatarCropDone(it) },
            action.filterIsInstance<AvatarImageOptionsAction.OnResetAvatar>().flatMapLatest { resetAvatar(it) }
        )

    /**
     * The URI handed to the cropper is either the original or the resized copy returned by
     * ensureValidImageResolution; any failure in that check ends as NoAction.
     */
    internal fun avatarSelected(action: AvatarImageOptionsAction.OnAvatarSelected) =
        flow<AvatarImageOptionsResult> {
            emit(
                AvatarImageOptionsResult.OpenAvatarCropper(
                    ensureValidImageResolution(action.imageUri)
                )
            )
        }.flowOn(ioDispatcher)
            .catch {
                emit(AvatarImageOptionsResult.NoAction)
            }

    /**
     * Does no IO and simply echoes the capture target file back as a result.
     */
    internal fun avatarCaptureStarted(action: AvatarImageOptionsAction.OnAvatarCaptureStarted) =
        flowOf(AvatarImageOptionsResult.AvatarCaptureStarted(action.capturedImageFile))

    /**
     * File.toURI gives a file-scheme URI string, which then goes through the same resolution check
     * as a picked image.
     */
    internal fun avatarCaptureDone(action: AvatarImageOptionsAction.OnAvatarCaptureDone) =
        flow<AvatarImageOptionsResult> {
            emit(
                AvatarImageOptionsResult.OpenAvatarCropper(
                    ensureValidImageResolution(
                        action.capturedImageFile.toURI().toString()
                    )
                )
            )
        }.flowOn(ioDispatcher)
            .catch {
                emit(AvatarImageOptionsResult.NoAction)
            }

    /**
     * Waits for the first non-null network id. If that preference never becomes non-null, the flow
     * stays suspended and emits nothing. AvatarCropDone is emitted only after the update use case
     * returns.
     */
    internal fun avatarCropDone(action: AvatarImageOptionsAction.OnAvatarCropDone): Flow<AvatarImageOptionsResult> {
        return getNetworkEidFlow()
            .transformLatest<String, AvatarImageOptionsResult> { networkEid ->
                when (action.avatarType) {
                    AvatarType.User -> updateUserAvatarUseCase.invoke(networkEid, action.eid, action.croppedFileUri.toString())
                    AvatarType.Group -> updateGroupAvatarUseCase.invoke(networkEid, action.eid, action.croppedFileUri.toString())
                }
                emit(AvatarImageOptionsResult.AvatarCropDone(action.avatarType))
            }.flowOn(ioDispatcher)
            .catch { throwable ->
                if (throwable is IllegalArgumentException) {
                    // Only IllegalArgumentException is also reported to the logger; every other
                    // error still reaches the UI as UploadAvatarError.
                    logger.report("Failed to create local image attachment", throwable)
                }
                emit(AvatarImageOptionsResult.UploadAvatarError(throwable))
            }
    }

    /**
     * getNetworkEidFlow emits a single value, so mapLatest runs the reset once and maps its
     * completion to AvatarReset.
     */
    internal fun resetAvatar(action: AvatarImageOptionsAction.OnResetAvatar): Flow<AvatarImageOptionsResult> {
        return getNetworkEidFlow()
            .mapLatest<String, AvatarImageOptionsResult> { networkEid ->
                when (action.avatarType) {
                    AvatarType.User -> resetUserAvatarUseCase.invoke(networkEid, action.eid)
                    AvatarType.Group -> resetGroupAvatarUseCase.invoke(networkEid, action.eid)
                }
                AvatarImageOptionsResult.AvatarReset
            }.flowOn(ioDispatcher)
            .catch { emit(AvatarImageOptionsResult.UploadAvatarError(it)) }
    }

    private fun ensureValidImageResolution(imageUri: String): String {
        val imageSize = fileHelper.getImageWidthAndHeightFromUri(imageUri)
        // The pair's first and second values are converted with toInt before the check; an image
        // that passes is returned unchanged.
        if (!ImageUtils.isImageResolutionValid(imageSize.first.toInt(), imageSize.second.toInt())) {
            return fileHelper.resizeImageToValidResolution(imageUri)
        }
        return imageUri
    }

    /**
     * filterNotNull skips null values until a stored id appears, and take(1) completes the flow
     * after it, so each crop or reset uses a single id.
     */
    private fun getNetworkEidFlow() = sharedPreferenceRepository.getStringFlow("network_eid").filterNotNull().take(1)
}
