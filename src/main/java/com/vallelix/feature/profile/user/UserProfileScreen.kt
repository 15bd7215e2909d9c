/*
 * Shows one user's profile, picked by eid, as a feed of that user's posts under a profile header,
 * with a top bar that fades in as the header scrolls away. It also runs the picker, camera and
 * cropper flows for the avatar and the cover image. Taps become UiAction values, which
 * handleUiAction sends to one of the two view models or to an activity launcher, and launcher
 * results go back to those view models. View-model events in state, such as crop, navigate,
 * snackbar and error, are read with get(...) in keyed LaunchedEffects, and null results are
 * skipped. Before the camera opens, its destination file is handed to a view model, because the
 * camera result does not carry that file.
 */
package com.vallelix.feature.profile.user

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.feature.avatar.AvatarParentType
import com.vallelix.feature.coverimage.CoverImageParentType
import com.vallelix.feature.feed.list.FeedList
import com.vallelix.feature.feed.list.FeedListType
import com.vallelix.feature.profile.OnCoverImageClick
import com.vallelix.feature.profile.OnDismissCoverImageOptions
import com.vallelix.feature.profile.OnViewCoverImageClick
import com.vallelix.feature.profile.composables.ProfileEmptyContent
import com.vallelix.feature.profile.composables.topbar.ProfileOptionType
import com.vallelix.feature.profile.composables.topbar.ProfileTopBar
import com.vallelix.feature.profile.composables.topbar.ProfileTopBarProperties
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.ui.activities.ImageCropperActivity
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.ProfileDetailOverviewUiModel
import com.vallelix.ui.models.UserProfileUiModel
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToConversation
import com.vallelix.ui.navigation.NavigateToExternalEmail
import com.vallelix.ui.navigation.NavigateToExternalPhone
import com.vallelix.ui.navigation.NavigateToExternalUri
import com.vallelix.ui.navigation.NavigateToGroup
import com.vallelix.usecase.ComposeOption
import com.vallelix.util.CommonUtils
import com.vallelix.util.PermissionUtil
import com.vallelix.util.UiSize
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.compositionlocal.LocalNavigationService
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.handlers.ErrorHandler
import com.vallelix.util.helper.CaptureImageIntentHolder
import com.vallelix.util.helpers.NavigationHelpers
import com.vallelix.util.uiactions.ChangeImageType
import com.vallelix.util.uiactions.OnChangeCoverImage
import com.vallelix.util.uiactions.OnRefresh
import com.vallelix.util.uiactions.OnRetry
import com.vallelix.util.uiactions.UiAction
import com.vallelix.viewmodel.coverimage.UploadCoverImageState
import com.vallelix.viewmodel.coverimage.UploadCoverImageViewModel
import kotlinx.coroutines.delay

/**
 * Header height used for the top-bar fade until the header reports its measured height through
 * onHeaderHeightChange. With 300, a scroll offset of 150 gives a progress of 0.5.
 */
const val DEFAULT_PROFILE_HEADER_HEIGHT = 300F

@Composable
fun UserProfileScreen(
    userEid: String,
    onNavigateTo: (NavigateTo) -> Unit,
) {
    // The cast throws if the hosting activity is not an AppCompatActivity. The same activity is
    // used for the error handler, permission checks and cropper intents.
    val activity = LocalActivity.current as AppCompatActivity
    val navigationService = LocalNavigationService.current
    val statusBarStyle = LocalStatusBarStyle.current
    // Reads false until the config flow emits. It only decides which group screen the business
    // unit and local department detail items open.
    val isGroupProfileRedesignEnabled by LocalAppConfig.current.isGroupProfileRedesignEnabled.collectAsState(initial = false)
    val viewModel = hiltViewModel<UserProfileViewModel>()
    val state by viewModel.observeUiState()

    // Cover image stuff
    val uploadCoverImageViewModel = hiltViewModel<UploadCoverImageViewModel>()
    val uploadCoverImageState by uploadCoverImageViewModel.observeUiState()

    // Gallery picker for the cover image. A null Uri, which comes back when nothing is picked, is
    // ignored. Otherwise the Uri string goes to coverImageSelected.
    val selectCoverImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { imageResult ->
            imageResult?.let {
                uploadCoverImageViewModel.coverImageSelected(it.toString())
            }
        }
    )
    // Remembered so that the same holder, and with it the destinationFile set by
    // createCaptureIntent, outlives recompositions while the camera app is open.
    val captureImageIntentHolder = remember { CaptureImageIntentHolder() }
    val captureImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == RESULT_OK) {
                // The camera result carries no image, so the view model has to rely on the file
                // registered by coverImageCaptureStarted before launch. Cancelled or failed
                // captures are dropped here.
                uploadCoverImageViewModel.coverImageCaptured()
            }
        }
    )

    // Started only from the cropImage effect below. Its result is checked and forwarded by
    // handleCoverImageCropperResult.
    val imageCropper = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            handleCoverImageCropperResult(result, uploadCoverImageViewModel)
        }
    )

    // Avatar stuff
    val selectAvatarLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { imageResult ->
            imageResult?.let {
                viewModel.onAvatarSelected(it.toString())
            }
        }
    )
    // A separate holder from the cover image one, so the avatar and cover flows never share a
    // destination file.
    val captureCroppedAvatarIntentHolder = remember { CaptureImageIntentHolder() }
    val captureAvatarLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == RESULT_OK) {
                // The captured file is taken from the current UI state when the result arrives,
                // not from the result. So it must already be in state from onAvatarCaptureStarted.
                viewModel.onAvatarCaptured(state.lastCapturedAvatarEmptyFile)
            }
        }
    )

    // Started by the cropAvatar effect. A successful crop is passed to onAvatarCropDone with the
    // USER parent type.
    val avatarCropperLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            handleAvatarCropperResult(result, userEid, viewModel)
        }
    )

    // The one snackbar shown on screen. It is written by the retry path, the showSnackbar effect
    // and the error handler mirror, and the last write wins.
    val snackbarState = remember { mutableStateOf(SnackbarState()) }
    // Remembered so its own snackbarState persists and can be mirrored below.
    val errorHandler = remember { ErrorHandler(activity, navigationService) }

    // Keyed on Unit, so it runs once while the screen stays in composition. It switches the status
    // bar to dark and starts loading the profile for userEid.
    LaunchedEffect(Unit) {
        statusBarStyle.value = StatusBarStyle.DARK
        viewModel.init(userEid)
    }

    UserProfileScreenContent(
        state,
        uploadCoverImageState,
        snackbarState.value,
        { uiAction ->
            // Hide the current snackbar before retrying
            if (uiAction is OnRetry) {
                // Clears a visible error message so it does not stay on screen while the retried
                // request runs.
                snackbarState.value = snackbarState.value.copy(isVisible = false)
            }
            handleUiAction(
                uiAction = uiAction,
                userEid = userEid,
                viewModel = viewModel,
                coverImageViewModel = uploadCoverImageViewModel,
                activity = activity,
                isGroupProfileRedesignEnabled = isGroupProfileRedesignEnabled,
                coverImagePickerLauncher = selectCoverImageLauncher,
                coverImageCaptureIntentHolder = captureImageIntentHolder,
                coverImageCameraLauncher = captureImageLauncher,
                avatarPickerLauncher = selectAvatarLauncher,
                avatarCaptureIntentHolder = captureCroppedAvatarIntentHolder,
                avatarCameraLauncher = captureAvatarLauncher,
                onNavigateTo = onNavigateTo,
            )
        },
        onNavigateTo
    )

    // Each new navigateTo event restarts this effect. A null from get means there is nothing to
    // navigate to.
    LaunchedEffect(state.navigateTo) {
        state.navigateTo.get(state)?.let {
            onNavigateTo(it)
        }
    }

    // Cover image cropper
    LaunchedEffect(uploadCoverImageState.cropImage) {
        // Crop requests with a null uri are skipped, so the cropper only opens with an actual
        // image.
        uploadCoverImageState.cropImage.get(uploadCoverImageState)?.let {
            it.uri?.let { imageUri ->
                imageCropper.launch(ImageCropperActivity.getStartIntentForProfileCoverImage(activity, imageUri))
            }
        }
    }

    // Acts as a delegate for the ui state to fire the event
    LaunchedEffect(uploadCoverImageState.checkCoverImageResolution) {
        // The value read from the event goes straight back to the view model's resolution check.
        uploadCoverImageState.checkCoverImageResolution.get(uploadCoverImageState)?.let {
            uploadCoverImageViewModel.checkCoverImageResolution(it)
        }
    }

    // Updates the user's cover image with the new header background eid
    LaunchedEffect(uploadCoverImageState.headerBackgroundEid) {
        // Once an upload has produced a header background eid, the user's profile is pointed at it
        // with the USER parent type.
        uploadCoverImageState.headerBackgroundEid.get(uploadCoverImageState)?.let {
            viewModel.updateCoverImage(userEid, it, CoverImageParentType.USER)
        }
    }

    // Avatar cropper
    LaunchedEffect(state.cropAvatar) {
        // The avatar cropper is launched with whatever the cropAvatar event yields, through the
        // profile-image variant of the cropper intent.
        state.cropAvatar.get(state)?.let {
            avatarCropperLauncher.launch(ImageCropperActivity.getStartIntentForProfileImage(activity, it))
        }
    }

    LaunchedEffect(state.showSnackbar) {
        // Returns early when the event yields no message, which leaves the current snackbar
        // untouched.
        val snackbarMessage = state.showSnackbar.get(state) ?: return@LaunchedEffect
        snackbarState.value = SnackbarState(
            isVisible = true,
            data = SnackbarData(message = snackbarMessage)
        )
        // The snackbar shows for 3000 ms and then hides, keeping the same message. A new
        // showSnackbar event restarts the effect and cancels this delay, so the newer message gets
        // its own full 3 seconds.
        delay(3000)
        snackbarState.value = SnackbarState(
            isVisible = false,
            data = SnackbarData(message = snackbarMessage)
        )
    }

    // Copies every change of the error handler's snackbar into the screen snackbar, so errors and
    // messages share one slot.
    LaunchedEffect(errorHandler.snackbarState.value) {
        snackbarState.value = errorHandler.snackbarState.value
    }

    LaunchedEffect(state.error) {
        // Errors are passed to ErrorHandler, which may update its snackbarState and so reach the
        // mirror effect above.
        state.error.get(state)?.let {
            errorHandler.handleError(it)
        }
    }
}

/**
 * Stateless layout. It shows the profile feed when state.user is present, and otherwise an empty
 * or loading view whose retry sends OnRetry. The snackbar is drawn last in the Box, so it sits
 * above both.
 */
@Composable
private fun UserProfileScreenContent(
    state: UserProfileState,
    uploadProfileCoverImageState: UploadCoverImageState,
    snackbarState: SnackbarState,
    onUiAction: (UiAction) -> Unit,
    onNavigateTo: (NavigateTo) -> Unit,
) {
    val layoutDir = LocalLayoutDirection.current
    val isStreamChatEnabled = LocalAppConfig.current.isStreamChatEnabled.collectAsState(initial = false)
    // The LazyListState is kept in a MutableState because FeedList can hand back a different
    // instance through onLazyListStateChange. The fade effect in UserProfileContent is keyed on
    // that instance.
    val lazyListState = remember { mutableStateOf(LazyListState()) }

    // Prefers the newly picked avatar over the stored one
    val avatarUrl = remember(state.user?.avatarProfileUrl, state.newAvatarUri) {
        mutableStateOf(state.newAvatarUri ?: state.user?.avatarProfileUrl)
    }
    // As with the avatar, a newly chosen cover image Uri wins over the stored URL. The value is
    // recomputed only when either key changes.
    val coverImageUrl = remember(state.user?.coverImageUrl, uploadProfileCoverImageState.newCoverImage?.uri) {
        mutableStateOf(uploadProfileCoverImageState.newCoverImage?.uri ?: state.user?.coverImageUrl)
    }

    // Only start and end Scaffold paddings are applied to the Box. The bottom inset is handled by
    // the feed's safe-drawing padding and by the snackbar offset.
    Scaffold(containerColor = VallelixTheme.colorScheme.bgTertiaryAlt) { paddings ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = paddings.calculateStartPadding(layoutDir),
                    end = paddings.calculateEndPadding(layoutDir)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // While user is null, ProfileEmptyContent uses isLoading to tell loading apart from an
            // empty or failed result.
            state.user?.let { userProfile ->
                UserProfileContent(
                    state = state,
                    model = userProfile,
                    uploadCoverImageState = uploadProfileCoverImageState,
                    lazyListState = lazyListState.value,
                    onLazyListStateChange = { lazyListState.value = it },
                    avatarUrl = avatarUrl.value,
                    coverImageUrl = coverImageUrl.value,
                    isStreamChatEnabled = isStreamChatEnabled.value,
                    onUiAction = onUiAction,
                    onNavigateTo = onNavigateTo,
                )
            } ?: ProfileEmptyContent(
                isLoading = state.isLoading,
                paddingValues = paddings,
                layoutDirection = layoutDir,
                onNavigateTo = onNavigateTo,
                onRetry = { onUiAction(OnRetry) }
            )
            // A negative y offset lifts the snackbar by the fixed snackbar offset plus the bottom
            // padding, so it clears the bottom inset.
            Snackbar(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = -(UiSize.snackbarYOffset + paddings.calculateBottomPadding())),
                state = snackbarState
            )
        }
    }
}

/**
 * Draws the user's feed with the profile header as its first item, then the top bar on top of it
 * in the same Box. The top bar's alpha follows scroll progress, which is measured against the
 * header height reported by the header.
 */
@Suppress("LongParameterList")
@Composable
private fun UserProfileContent(
    state: UserProfileState,
    model: UserProfileUiModel,
    uploadCoverImageState: UploadCoverImageState,
    lazyListState: LazyListState,
    onLazyListStateChange: (LazyListState) -> Unit,
    avatarUrl: String?,
    coverImageUrl: String?,
    isStreamChatEnabled: Boolean,
    onUiAction: (UiAction) -> Unit,
    onNavigateTo: (NavigateTo) -> Unit,
) {
    val textStyleSmall = VallelixTheme.typography.textSmRegular.toSpanStyle()
    // The annotated name is rebuilt only when the name or pronoun changes.
    val userName = remember(model.name, model.pronoun) {
        mutableStateOf(
            CommonUtils.buildUserNameAnnotatedString(
                name = model.name,
                pronoun = model.pronoun,
                inlineTextStyle = textStyleSmall
            )
        )
    }

    // DELETED and ANONYMIZED users are both treated as deleted by the header and the top bar.
    val isDeleted = remember(model.userState) {
        mutableStateOf(
            model.userState == UserModel.UserState.DELETED ||
                model.userState == UserModel.UserState.ANONYMIZED
        )
    }

    // Updated from the header's onHeaderHeightChange. The fade effect reads it each time the
    // scroll position changes.
    val profileHeaderHeight = remember { mutableFloatStateOf(DEFAULT_PROFILE_HEADER_HEIGHT) }
    // Saveable, so the top-bar alpha survives a configuration change until the next scroll event
    // recomputes it.
    val topBarVisibilityProgress = rememberSaveable { mutableFloatStateOf(0F) }

    // Derives the top bar visibility from how far the header has been scrolled away
    LaunchedEffect(lazyListState) {
        // Once any item past the header is first visible, progress is 1. Otherwise it is the
        // header's scroll offset over its height, clamped to 0..1. For example, a 600 px header
        // scrolled 150 px gives 0.25, and 900 px gives 1.
        snapshotFlow { lazyListState.firstVisibleItemScrollOffset to lazyListState.firstVisibleItemIndex }
            .collect { (scrollOffset, firstVisibleIndex) ->
                topBarVisibilityProgress.floatValue = if (firstVisibleIndex > 0) {
                    1F
                } else {
                    (scrollOffset / profileHeaderHeight.floatValue).coerceIn(0F, 1F)
                }
            }
    }

    // Loads all of the user's posts sorted by activity, padded by the bottom safe-drawing inset.
    // CloseScreen requests from the feed are dropped so the feed cannot close this screen. Compose
    // options go through handleOnComposeClick, the same as the top bar's.
    FeedList(
        modifier = Modifier.fillMaxSize(),
        type = FeedListType.User(model.eid),
        feedFilter = FeedFilter.ALL_POSTS,
        feedSorting = FeedSorting.ACTIVITY,
        values = WindowInsets.safeDrawing
            .only(WindowInsetsSides.Bottom)
            .asPaddingValues(LocalDensity.current),
        header = {
            UserProfileHeader(
                profileDetails = model,
                avatarUrl = avatarUrl,
                coverImageUrl = coverImageUrl,
                state = state,
                uploadCoverImageState = uploadCoverImageState,
                onUiAction = onUiAction,
                isStreamChatEnabled = isStreamChatEnabled,
                onNavigateTo = onNavigateTo,
                onHeaderHeightChange = { profileHeaderHeight.floatValue = it },
                isDeleted = isDeleted.value
            )
        },
        onComposeOption = { composeOption ->
            handleOnComposeClick(composeOption, model.eid, isStreamChatEnabled, onNavigateTo)
        },
        onNavigate = { navigateTo ->
            if (navigateTo !is CloseScreen) onNavigateTo(navigateTo)
        },
        onLazyListState = onLazyListStateChange,
        onRefresh = { onUiAction(OnRefresh) }
    )

    // Emitted after FeedList in the same Box, so it overlays the feed. Its alpha is the scroll
    // progress computed above.
    ProfileTopBar(
        properties = ProfileTopBarProperties.User(
            status = model.status,
            title = userName.value,
            subtitle = model.jobTitle,
            avatarThumbnailUrl = model.avatarThumbnailUrl,
            coverImageUrl = coverImageUrl,
            composeOptions = state.composeOptions,
            isDeleted = isDeleted.value
        ),
        alpha = topBarVisibilityProgress.floatValue,
        options = state.showProfileOptions,
        onBackClick = { onNavigateTo(CloseScreen) },
        onComposeOptionClick = { composeOption ->
            handleOnComposeClick(composeOption, model.eid, isStreamChatEnabled, onNavigateTo)
        },
        onOptionsClick = { onUiAction(OnProfileOptionsClick) },
        onOptionsDismiss = { onUiAction(OnDismissProfileOptions) },
        onOptionItemClick = {
            when (it) {
                // Edit, report and block map to their UiActions. Every other option type falls
                // through to the else branch and does nothing.
                ProfileOptionType.EDIT_PROFILE -> onUiAction(OnEditProfileClick)
                ProfileOptionType.REPORT_USER -> onUiAction(OnReportUserClick)
                ProfileOptionType.BLOCK_USER -> onUiAction(OnBlockUserClick)
                else -> Unit
            }
        }
    )
}

/**
 * Maps each UiAction to a view-model call, a launcher or a navigation. Detail overview items split
 * up as follows: birthday goes to the view model; email, phone and location open external apps,
 * with location first turned into a Uri string; business units and local departments both open the
 * group screen using the redesign flag.
 */
private fun handleUiAction(
    uiAction: UiAction,
    userEid: String,
    viewModel: UserProfileViewModel,
    coverImageViewModel: UploadCoverImageViewModel,
    activity: FragmentActivity,
    isGroupProfileRedesignEnabled: Boolean,
    coverImagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    coverImageCaptureIntentHolder: CaptureImageIntentHolder,
    coverImageCameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    avatarPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    avatarCaptureIntentHolder: CaptureImageIntentHolder,
    avatarCameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onNavigateTo: (NavigateTo) -> Unit,
) {
    when (uiAction) {
        is OnCoverImageClick -> viewModel.onCoverImageClick(
            userEid,
            uiAction.coverImageUrl,
            CoverImageParentType.USER
        )

        is OnDismissCoverImageOptions -> viewModel.onDismissCoverImageOptions()
        is OnViewCoverImageClick -> viewModel.onViewCoverImageClick(uiAction.coverImageUrl)
        is OnChangeCoverImage -> {
            // The cover options are closed before any picker, camera or reset starts.
            viewModel.onDismissCoverImageOptions()

            when (uiAction.type) {
                ChangeImageType.Gallery -> coverImagePickerLauncher.launch(
                    PickVisualMediaRequest(
                        mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )

                ChangeImageType.Camera -> {
                    // When the permission check returns false, nothing is launched here.
                    if (PermissionUtil.ensureCameraPermission(activity)) {
                        // createCaptureIntent must run first, because destinationFile is
                        // force-unwrapped on the next line. The file is handed to the view model
                        // before launch because the camera result callback cannot supply it.
                        val intent: Intent = coverImageCaptureIntentHolder.createCaptureIntent(activity)
                        coverImageViewModel.coverImageCaptureStarted(coverImageCaptureIntentHolder.destinationFile!!)
                        coverImageCameraLauncher.launch(intent)
                    }
                }

                ChangeImageType.Reset -> {
                    // Reset marks the upload view model's deletion as confirmed and asks the
                    // profile view model to clear the user's cover image.
                    coverImageViewModel.deleteCoverImageConfirmed()
                    viewModel.resetCoverImage(userEid, CoverImageParentType.USER)
                }
            }
        }

        // Object actions are matched by equality, and data-carrying actions by type with is.
        OnAvatarClick -> viewModel.onAvatarClick(userEid, AvatarParentType.USER)
        is OnDismissAvatarOptions -> viewModel.onDismissAvatarOptions()
        is OnViewAvatarClick -> viewModel.onViewAvatarClick(uiAction.avatarUrl, userEid, AvatarParentType.USER)
        is OnChangeAvatarClick -> {
            viewModel.onDismissAvatarOptions()

            when (uiAction.type) {
                ChangeImageType.Gallery -> avatarPickerLauncher.launch(PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly))
                ChangeImageType.Camera -> {
                    if (PermissionUtil.ensureCameraPermission(activity)) {
                        val intent: Intent = avatarCaptureIntentHolder.createCaptureIntent(activity)
                        // This follows the same order as the cover camera: create the intent,
                        // record the destination file, then launch.
                        viewModel.onAvatarCaptureStarted(avatarCaptureIntentHolder.destinationFile!!)
                        avatarCameraLauncher.launch(intent)
                    }
                }

                // The avatar reset goes only to the profile view model, since the upload view
                // model here handles cover images.
                ChangeImageType.Reset -> viewModel.resetAvatar(userEid, AvatarParentType.USER)
            }
        }

        OnProfileOptionsClick -> viewModel.onProfileOptionsClick(userEid)
        OnDismissProfileOptions -> viewModel.onDismissProfileOptions()
        OnEditProfileClick -> viewModel.onEditProfileClick()
        OnReportUserClick -> viewModel.onReportUserClick(userEid)
        OnBlockUserClick -> viewModel.onBlockUserClick(userEid)
        is OnDetailOverviewItemClick -> when (val profileDetail = uiAction.profileDetailOverview) {
            is ProfileDetailOverviewUiModel.Birthday -> viewModel.onBirthdayClick(userEid)
            is ProfileDetailOverviewUiModel.EmailAddress ->
                onNavigateTo(NavigateToExternalEmail(profileDetail.text))

            is ProfileDetailOverviewUiModel.Location ->
                onNavigateTo(NavigateToExternalUri(CommonUtils.buildLocationUriString(profileDetail.text)))

            is ProfileDetailOverviewUiModel.TelephoneNumber ->
                onNavigateTo(NavigateToExternalPhone(profileDetail.text))

            is ProfileDetailOverviewUiModel.BusinessUnits ->
                onNavigateTo(NavigateToGroup(profileDetail.eid, isGroupProfileRedesignEnabled))

            is ProfileDetailOverviewUiModel.LocalDepartments ->
                onNavigateTo(NavigateToGroup(profileDetail.eid, isGroupProfileRedesignEnabled))
        }

        // Refresh and retry both reload for the same userEid through separate view-model entry
        // points.
        OnRefresh -> viewModel.onRefresh(userEid)
        OnRetry -> viewModel.onRetry(userEid)
    }
}

/**
 * Only RESULT_OK results with a non-null data Uri reach the view model. The cropped image is
 * tagged with the fixed target media name for the header background.
 */
private fun handleCoverImageCropperResult(
    result: ActivityResult,
    coverImageViewModel: UploadCoverImageViewModel,
) {
    if (result.resultCode == RESULT_OK) {
        result.data?.data?.let { uri ->
            coverImageViewModel.coverImageCropped(
                croppedImageUri = uri.toString(),
                targetMedia = "profile_header_background"
            )
        }
    }
}

/**
 * Same checks as the cover cropper: cancelled results or a missing Uri end here without a call.
 */
private fun handleAvatarCropperResult(
    result: ActivityResult,
    userEid: String,
    userProfileViewModel: UserProfileViewModel,
) {
    if (result.resultCode == RESULT_OK) {
        result.data?.data?.let { uri ->
            userProfileViewModel.onAvatarCropDone(uri.toString(), userEid, AvatarParentType.USER)
        }
    }
}

/**
 * A private message option opens a conversation whose only recipient is this user. Any other
 * option is resolved by NavigationHelpers, and a null result means no navigation.
 */
internal fun handleOnComposeClick(
    composeOption: ComposeOption,
    userEid: String,
    isStreamChatEnabled: Boolean,
    onNavigateTo: (NavigateTo) -> Unit,
) {
    if (composeOption is ComposeOption.ComposePrivateMessage) {
        onNavigateTo(
            NavigateToConversation(
                recipientEids = listOf(userEid),
                isStreamChatEnabled = isStreamChatEnabled
            )
        )
    } else {
        NavigationHelpers.getComposeOptionNavigateTo(
            composeOption = composeOption,
            currentNetworkOrUserEid = userEid,
            isCurrentUserId = true
        )?.let { onNavigateTo(it) }
    }
}
