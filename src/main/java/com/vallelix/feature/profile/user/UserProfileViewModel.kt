/*
 * Folds interactor results into UserProfileState. The profile's own partial states go through
 * reduceProfile, avatar results through reduceAvatar, and options and cover image results are
 * handled inline. The last UserLoaded and the last presence status are kept in fields, so either
 * result can rebuild the profile UI model with the other. The three delegates are given this view
 * model's postAction at construction, so their actions enter the same interactor stream as the
 * profile's own.
 */
package com.vallelix.feature.profile.user

import com.vallelix.feature.avatar.AvatarImageOptionsResult
import com.vallelix.feature.avatar.AvatarImageOptionsViewModelDelegate
import com.vallelix.feature.avatar.AvatarParentType
import com.vallelix.feature.coverimage.CoverImageOptionsResult
import com.vallelix.feature.coverimage.CoverImageOptionsViewModelDelegate
import com.vallelix.feature.profile.options.ProfileOptionUiMappers
import com.vallelix.feature.profile.options.ProfileOptionsResult
import com.vallelix.feature.profile.options.ProfileOptionsViewModelDelegate
import com.vallelix.service.PresenceService
import com.vallelix.service.Status
import com.vallelix.ui.models.mappers.UserProfileMappers
import com.vallelix.ui.navigation.NavigateToImagesScreen
import com.vallelix.usecase.StringProvider
import com.vallelix.util.Logger
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import nl.vallelix.g4sforyou.R

/**
 * A user's profile: [init] follows the user and loads them; the cover image, avatar and options calls
 * come from the three delegates, whose actions go to the same interactor.
 */
internal class UserProfileViewModel(
    interactor: UserProfileInteractor,
    private val userProfileMappers: UserProfileMappers,
    private val logger: Logger,
    private val presenceService: PresenceService,
    private val sharedStorageUtils: SharedStorageUtils,
    private val stringProvider: StringProvider,
    private val profileOptionUiMappers: ProfileOptionUiMappers,
    private val profileOptionsViewModelDelegate: ProfileOptionsViewModelDelegate.Impl,
    private val coverImageOptionsViewModelDelegate: CoverImageOptionsViewModelDelegate.Impl,
    private val avatarImageOptionsViewModelDelegate: AvatarImageOptionsViewModelDelegate.Impl,
) : CoViewModel<Action, Result, UserProfileState>(interactor),
    ProfileOptionsViewModelDelegate by profileOptionsViewModelDelegate,
    CoverImageOptionsViewModelDelegate by coverImageOptionsViewModelDelegate,
    AvatarImageOptionsViewModelDelegate by avatarImageOptionsViewModelDelegate {

    /** What the profile is mapped from, as last loaded. */
    private var userLoaded: UserProfilePartialState.UserLoaded? = null
    /**
     * Null until the first PresenceLoaded, and passed to the mapper as it is.
     */
    private var status: Status? = null

    /** The cropped avatar being uploaded. */
    private var croppedAvatarUri: String? = null

    /**
     * Wired during construction, before any delegate method can post an action.
     */
    init {
        profileOptionsViewModelDelegate.postAction = ::postAction
        coverImageOptionsViewModelDelegate.postAction = ::postAction
        avatarImageOptionsViewModelDelegate.postAction = ::postAction
    }

    override fun getDefaultState(): UserProfileState = UserProfileState()

    /**
     * Any result not matched here, including those the delegates' interactors may emit, leaves the
     * state unchanged.
     */
    override fun stateReducer(): (UserProfileState, Result) -> UserProfileState = { prevState, result ->
        when (result) {
            is UserProfilePartialState -> reduceProfile(prevState, result)
            is ProfileOptionsResult.ShowProfileOptions ->
                prevState.copy(showProfileOptions = profileOptionUiMappers.mapProfileOptions(result))
            ProfileOptionsResult.DismissProfileOptions -> prevState.copy(showProfileOptions = null)
            CoverImageOptionsResult.ShowCoverImageOptions -> prevState.copy(isShowCoverImageOptions = true)
            CoverImageOptionsResult.DismissCoverImageOptions -> prevState.copy(isShowCoverImageOptions = false)
            is CoverImageOptionsResult.OpenImage -> prevState.copy(navigateTo = OneShot(openImage(result.imageUrl)))
            is CoverImageOptionsResult.Error -> reduceError(prevState, result.error)
            is AvatarImageOptionsResult -> reduceAvatar(prevState, result)
            else -> prevState
        }
    }

    /**
     * Loading results set exactly one of isLoading and isRefreshing. For example,
     * LoadingStarted(isRefresh = true) gives isLoading = false and isRefreshing = true.
     */
    private fun reduceProfile(prevState: UserProfileState, result: UserProfilePartialState): UserProfileState = when (result) {
        is UserProfilePartialState.LoadingStarted -> prevState.copy(isLoading = !result.isRefresh, isRefreshing = result.isRefresh)
        // Clears both flags, whichever one LoadingStarted had set.
        UserProfilePartialState.LoadingFinished -> prevState.copy(isLoading = false, isRefreshing = false)
        is UserProfilePartialState.Error -> reduceError(prevState.copy(isLoading = false, isRefreshing = false), result.error)
        is UserProfilePartialState.UserLoaded -> {
            // Stored before mapUser runs, because mapUser reads this field. A later PresenceLoaded
            // reuses it.
            userLoaded = result
            val user = mapUser()
            // The add-bio offer appears only on the active user's profile with a null or blank
            // bio. The just-uploaded avatar is dropped once the stored user has a small avatar URL
            // and no upload is running. If that URL is still null, or an upload is in progress,
            // newAvatarUri is kept.
            prevState.copy(
                user = user,
                composeOptions = result.composeOptions,
                isShowAddBio = result.isActiveUser && user?.bio.isNullOrBlank(),
                newAvatarUri = prevState.newAvatarUri.takeUnless { result.user.avatarUrlSmall != null && !prevState.isUploadAvatarInProgress },
            )
        }
        is UserProfilePartialState.PresenceLoaded -> {
            // Stored so that the next UserLoaded also maps with this presence.
            status = result.status
            // Before any UserLoaded, mapUser returns null, so the previous user model stays.
            prevState.copy(user = mapUser() ?: prevState.user)
        }
        is UserProfilePartialState.Navigate -> prevState.copy(navigateTo = OneShot(result.navigateTo))
        // The device calendar is opened from the profile details, where the birthday is shown.
        is UserProfilePartialState.OpenExternalCalendarForBirthdate -> prevState
        // Edit navigation is not driven from this state.
        UserProfilePartialState.EditProfile -> prevState
        // Both outcomes are shown only as a snackbar message from string resources.
        UserProfilePartialState.UserReported ->
            prevState.copy(showSnackbar = OneShot(stringProvider.getString(R.string.profile_user_reported)))
        UserProfilePartialState.UserBlocked ->
            prevState.copy(showSnackbar = OneShot(stringProvider.getString(R.string.profile_user_blocked)))
    }

    /**
     * AvatarCropDone takes croppedAvatarUri, which onAvatarCropDone set before delegating, and
     * clears the upload flag.
     */
    private fun reduceAvatar(prevState: UserProfileState, result: AvatarImageOptionsResult): UserProfileState = when (result) {
        AvatarImageOptionsResult.NoAction -> prevState
        AvatarImageOptionsResult.ShowAvatarOptions -> prevState.copy(isShowAvatarOptions = true)
        AvatarImageOptionsResult.DismissAvatarOptions -> prevState.copy(isShowAvatarOptions = false)
        is AvatarImageOptionsResult.OpenImage -> prevState.copy(navigateTo = OneShot(openImage(result.imageUrl)))
        is AvatarImageOptionsResult.OpenAvatarCropper -> prevState.copy(cropAvatar = OneShot(result.imageUri))
        is AvatarImageOptionsResult.AvatarCaptureStarted -> prevState.copy(lastCapturedAvatarEmptyFile = result.capturedImageFile)
        is AvatarImageOptionsResult.AvatarCropDone -> prevState.copy(isUploadAvatarInProgress = false, newAvatarUri = croppedAvatarUri)
        // Drops the local preview, so the profile falls back to the avatar from the stored user.
        AvatarImageOptionsResult.AvatarReset -> prevState.copy(newAvatarUri = null)
        is AvatarImageOptionsResult.UploadAvatarError ->
            reduceError(prevState.copy(isUploadAvatarInProgress = false), result.error)
    }

    /**
     * Every error is reported to the logger before it is exposed once through the error one-shot.
     */
    private fun reduceError(prevState: UserProfileState, error: Throwable): UserProfileState {
        logger.report(throwable = error)
        return prevState.copy(error = OneShot(error))
    }

    /**
     * Null until the first UserLoaded. Presence may still be null and is passed as it is.
     */
    private fun mapUser() = userLoaded?.let {
        userProfileMappers.mapUserProfile(it.user, it.organizations, it.pronouns, it.activeNetwork, status)
    }

    /**
     * Opens the image viewer with this single URL, an empty name and position 0.
     */
    private fun openImage(imageUrl: String) = NavigateToImagesScreen(urls = listOf(imageUrl), names = listOf(""), position = 0)

    /**
     * Posts the stored-data subscription before the fetch. The two run as separate streams in the
     * interactor.
     */
    fun init(userEid: String) {
        postAction(UserProfileAction.SubscribeToData(userEid))
        postAction(UserProfileAction.LoadData(userEid))
    }

    /**
     * With isRefresh true, LoadingStarted sets isRefreshing instead of isLoading. A new LoadData
     * also cancels any unfinished fetch and presence stream from the previous one.
     */
    fun onRefresh(userEid: String) = postAction(UserProfileAction.LoadData(userEid, isRefresh = true))

    /**
     * Like onRefresh, but it shows the full loading state instead of the refresh indicator.
     */
    fun onRetry(userEid: String) = postAction(UserProfileAction.LoadData(userEid))

    /**
     * The options menu is closed before the action is posted. The report and block handlers below
     * follow the same order.
     */
    fun onEditProfileClick() {
        onDismissProfileOptions()
        postAction(UserProfileAction.OnEditProfileClick)
    }

    fun onReportUserClick(userEid: String) {
        onDismissProfileOptions()
        postAction(UserProfileAction.OnReportUserClick(userEid))
    }

    fun onBlockUserClick(userEid: String) {
        onDismissProfileOptions()
        postAction(UserProfileAction.OnBlockUserClick(userEid))
    }

    fun onBirthdayClick(userEid: String) = postAction(UserProfileAction.OnBirthdayClick(userEid))

    /** The cropped avatar is shown at once while it uploads. */
    override fun onAvatarCropDone(croppedImageUri: String, eid: String, avatarParentType: AvatarParentType) {
        // Saved before delegating, so the AvatarCropDone result that follows can show this image
        // while it uploads.
        croppedAvatarUri = croppedImageUri
        avatarImageOptionsViewModelDelegate.onAvatarCropDone(croppedImageUri, eid, avatarParentType)
    }
}
