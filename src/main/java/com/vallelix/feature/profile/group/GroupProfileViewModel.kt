/*
 * The view model behind a group's profile screen sends its own calls to the interactor as
 * GroupProfileAction values and folds every Result that comes back into a single
 * GroupProfileState. The options, cover image and avatar calls are served by three delegate
 * objects, and init points them at this view model's postAction. Their actions therefore enter the
 * same interactor, and their results reach the same stateReducer as the group's own results. The
 * one piece of state shared outside GroupProfileState is croppedAvatarUri. onAvatarCropDone writes
 * it and reduceAvatar reads it when AvatarCropDone arrives.
 */
package com.vallelix.feature.profile.group

import com.vallelix.feature.avatar.AvatarImageOptionsResult
import com.vallelix.feature.avatar.AvatarImageOptionsViewModelDelegate
import com.vallelix.feature.avatar.AvatarParentType
import com.vallelix.feature.coverimage.CoverImageOptionsResult
import com.vallelix.feature.coverimage.CoverImageOptionsViewModelDelegate
import com.vallelix.feature.profile.composables.topbar.ProfileOptionType
import com.vallelix.feature.profile.options.ProfileOptionUiMappers
import com.vallelix.feature.profile.options.ProfileOptionsResult
import com.vallelix.feature.profile.options.ProfileOptionsViewModelDelegate
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateToImagesScreen
import com.vallelix.usecase.StringProvider
import com.vallelix.util.Logger
import com.vallelix.util.mapper.GroupUiMappers
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import nl.vallelix.g4sforyou.R

/**
 * A group's profile: [init] follows the group and loads it; membership and notifications go to the
 * interactor, the options, cover image and avatar calls come from the three delegates, whose actions
 * go to the same interactor.
 */
internal class GroupProfileViewModel(
    interactor: GroupProfileInteractor,
    private val groupUiMappers: GroupUiMappers,
    private val stringProvider: StringProvider,
    private val logger: Logger,
    private val profileOptionUiMappers: ProfileOptionUiMappers,
    private val profileOptionsViewModelDelegate: ProfileOptionsViewModelDelegate.Impl,
    private val coverImageOptionsViewModelDelegate: CoverImageOptionsViewModelDelegate.Impl,
    private val avatarImageOptionsViewModelDelegate: AvatarImageOptionsViewModelDelegate.Impl,
) : CoViewModel<Action, Result, GroupProfileState>(interactor),
    ProfileOptionsViewModelDelegate by profileOptionsViewModelDelegate,
    CoverImageOptionsViewModelDelegate by coverImageOptionsViewModelDelegate,
    AvatarImageOptionsViewModelDelegate by avatarImageOptionsViewModelDelegate {

    /** The cropped avatar being uploaded. */
    private var croppedAvatarUri: String? = null

    /**
     * Each delegate posts through this view model rather than by itself, so its actions go to this
     * view model's interactor and its results are reduced here.
     */
    init {
        profileOptionsViewModelDelegate.postAction = ::postAction
        coverImageOptionsViewModelDelegate.postAction = ::postAction
        avatarImageOptionsViewModelDelegate.postAction = ::postAction
    }

    override fun getDefaultState(): GroupProfileState = GroupProfileState()

    /**
     * Results are matched by type. Group results go to reduceGroup and avatar results to
     * reduceAvatar, while options and cover image results are reduced inline. Any other Result
     * leaves the state as it was.
     */
    override fun stateReducer(): (GroupProfileState, Result) -> GroupProfileState = { prevState, result ->
        when (result) {
            is GroupProfileResult -> reduceGroup(prevState, result)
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
     * LoadingStarted sets exactly one of the two flags: a refresh sets isRefreshing and leaves
     * isLoading false, while a plain load does the opposite. LoadingFinished and Error both clear
     * the two flags.
     */
    private fun reduceGroup(prevState: GroupProfileState, result: GroupProfileResult): GroupProfileState = when (result) {
        is GroupProfileResult.LoadingStarted -> prevState.copy(isLoading = !result.isRefreshing, isRefreshing = result.isRefreshing)
        is GroupProfileResult.LoadingFinished ->
            prevState.copy(isLoading = false, isRefreshing = false, composeOptions = result.composeOptions)
        is GroupProfileResult.GroupLoaded -> {
            // The mapper builds the model from the stored group and the network's group types. The
            // description is then replaced by the string of the resource chosen for the group's
            // type, or null when the mapper gives no resource.
            val group = groupUiMappers.mapToGroupProfileUiModel(result.group, result.groupTypes)
            // The local avatar preview is dropped only when the stored group has an avatar URL and
            // no upload is in progress. For example, if the URL is present and the upload flag is
            // false, newAvatarUri becomes null. If the upload flag is true or the URL is null, the
            // preview is kept.
            prevState.copy(
                group = group.copy(
                    groupTypeDescription = groupUiMappers.getGroupTypeDescriptionRes(result.group.groupType)?.let(stringProvider::getString),
                ),
                newAvatarUri = prevState.newAvatarUri.takeUnless { result.group.avatarProfileUrl != null && !prevState.isUploadAvatarInProgress },
            )
        }
        // The stored group, followed by [init], shows the new membership.
        is GroupProfileResult.JoinGroupSuccessful -> prevState
        // Who left a secret group can no longer see it.
        is GroupProfileResult.LeaveGroupSuccessful ->
            if (result.isSecretGroup) prevState.copy(navigateTo = OneShot(CloseScreen)) else prevState
        is GroupProfileResult.ShowSnackbar -> snackbarText(result.type)
            ?.let { prevState.copy(showSnackbar = OneShot(SnackbarData(message = stringProvider.getString(it)))) }
            ?: prevState
        is GroupProfileResult.Error -> reduceError(prevState.copy(isLoading = false, isRefreshing = false), result.error)
    }

    /**
     * AvatarCropDone clears the upload flag and shows the URI that onAvatarCropDone recorded.
     * UploadAvatarError clears the same flag before the error is reported.
     */
    private fun reduceAvatar(prevState: GroupProfileState, result: AvatarImageOptionsResult): GroupProfileState = when (result) {
        AvatarImageOptionsResult.NoAction -> prevState
        AvatarImageOptionsResult.ShowAvatarOptions -> prevState.copy(isShowAvatarOptions = true)
        AvatarImageOptionsResult.DismissAvatarOptions -> prevState.copy(isShowAvatarOptions = false)
        is AvatarImageOptionsResult.OpenImage -> prevState.copy(navigateTo = OneShot(openImage(result.imageUrl)))
        is AvatarImageOptionsResult.OpenAvatarCropper -> prevState.copy(cropAvatar = OneShot(result.imageUri))
        is AvatarImageOptionsResult.AvatarCaptureStarted -> prevState.copy(lastCapturedAvatarEmptyFile = result.capturedImageFile)
        is AvatarImageOptionsResult.AvatarCropDone -> prevState.copy(isUploadAvatarInProgress = false, newAvatarUri = croppedAvatarUri)
        // Only the local preview is dropped; the stored group's avatar in group is left untouched.
        AvatarImageOptionsResult.AvatarReset -> prevState.copy(newAvatarUri = null)
        is AvatarImageOptionsResult.UploadAvatarError ->
            reduceError(prevState.copy(isUploadAvatarInProgress = false), result.error)
    }

    /**
     * The cover image, group and avatar upload errors all pass through here. Each is reported to
     * the logger and then placed in the state as a OneShot. Callers clear their own progress flags
     * before calling it.
     */
    private fun reduceError(prevState: GroupProfileState, error: Throwable): GroupProfileState {
        logger.report(throwable = error)
        return prevState.copy(error = OneShot(error))
    }

    /**
     * Only LEAVE and the two notification types have a confirming text. Any other type gives null,
     * and the ShowSnackbar result then leaves the state unchanged.
     */
    private fun snackbarText(type: ProfileOptionType): Int? = when (type) {
        ProfileOptionType.LEAVE -> R.string.group_profile_left_group
        ProfileOptionType.TURN_ON_NOTIFICATIONS -> R.string.group_profile_notifications_turned_on
        ProfileOptionType.TURN_OFF_NOTIFICATIONS -> R.string.group_profile_notifications_turned_off
        else -> null
    }

    /**
     * Opens the images screen with one URL, an empty name and position 0.
     */
    private fun openImage(imageUrl: String) = NavigateToImagesScreen(urls = listOf(imageUrl), names = listOf(""), position = 0)

    /**
     * SubscribeToData is posted before LoadData: the first follows the stored group, the second
     * fetches it.
     */
    fun init(groupEid: String) {
        postAction(GroupProfileAction.SubscribeToData(groupEid))
        postAction(GroupProfileAction.LoadData(groupEid))
    }

    /**
     * This differs from onRetry only by isRefreshing = true on the LoadData action.
     */
    fun onRefresh(groupEid: String) = postAction(GroupProfileAction.LoadData(groupEid, isRefreshing = true))

    fun onRetry(groupEid: String) = postAction(GroupProfileAction.LoadData(groupEid))

    fun onJoinGroupClick(groupEid: String) = postAction(GroupProfileAction.JoinGroup(groupEid))

    /** Leaves the group (from its options) or, [waitingForApproval], takes back the request to join it. */
    fun onLeaveGroupClick(groupEid: String, waitingForApproval: Boolean = false) {
        // The options menu is closed first, because leaving can be chosen from it. The same
        // LeaveGroup action also withdraws a pending request when isPendingMembership is true.
        onDismissProfileOptions()
        postAction(GroupProfileAction.LeaveGroup(groupEid, isPendingMembership = waitingForApproval))
    }

    /**
     * GetProfileOptionsUseCase offers only the option opposite to the current setting, so this is
     * reached while notifications are off.
     */
    fun turnOnNotifications(groupEid: String) {
        onDismissProfileOptions()
        postAction(GroupProfileAction.ToggleNotifications(groupEid, isEnabled = true))
    }

    fun turnOffNotifications(groupEid: String) {
        onDismissProfileOptions()
        postAction(GroupProfileAction.ToggleNotifications(groupEid, isEnabled = false))
    }

    /** The cropped avatar is shown at once while it uploads. */
    override fun onAvatarCropDone(croppedImageUri: String, eid: String, avatarParentType: AvatarParentType) {
        // The URI is recorded before the delegate is called, because reduceAvatar reads it when
        // AvatarCropDone comes in.
        croppedAvatarUri = croppedImageUri
        avatarImageOptionsViewModelDelegate.onAvatarCropDone(croppedImageUri, eid, avatarParentType)
    }
}
