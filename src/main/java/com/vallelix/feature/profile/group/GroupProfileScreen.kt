/*
 * Builds the group profile screen: a collapsing header with a top bar over tabbed lists of feed,
 * featured items, members and files, plus flows for changing the cover image and avatar.
 * GroupProfileScreen owns two view models and six activity-result launchers, and it sends every
 * UiAction through handleUiAction to those view models or launchers. Image results come back
 * through the launcher callbacks. Each view model then exposes follow-up events in its state, and
 * LaunchedEffect blocks turn those events into cropper launches, uploads, navigation, snackbars
 * and error handling. GroupProfileScreenContent and GroupProfileContent only render state and emit
 * UiActions, and ProfileTabContent picks one list for the selected tab.
 */
package com.vallelix.feature.profile.group

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import com.vallelix.composable.PullToRefreshIndicator
import com.vallelix.feature.avatar.AvatarParentType
import com.vallelix.feature.coverimage.CoverImageParentType
import com.vallelix.feature.featured.FeaturedList
import com.vallelix.feature.feed.list.FeedList
import com.vallelix.feature.feed.list.FeedListType
import com.vallelix.feature.files.list.FilesList
import com.vallelix.feature.profile.OnCoverImageClick
import com.vallelix.feature.profile.OnDismissCoverImageOptions
import com.vallelix.feature.profile.OnViewCoverImageClick
import com.vallelix.feature.profile.composables.ProfileEmptyContent
import com.vallelix.feature.profile.composables.header.ProfileHeader
import com.vallelix.feature.profile.composables.header.ProfileHeaderProperties
import com.vallelix.feature.profile.composables.topbar.ProfileOptionType
import com.vallelix.feature.profile.composables.topbar.ProfileTopBar
import com.vallelix.feature.profile.composables.topbar.ProfileTopBarProperties
import com.vallelix.feature.profile.group.RequestGroupMembershipUiModel.RequestMembershipType.JOIN_GROUP
import com.vallelix.feature.profile.group.RequestGroupMembershipUiModel.RequestMembershipType.PENDING_MEMBERSHIP
import com.vallelix.feature.profile.group.RequestGroupMembershipUiModel.RequestMembershipType.REQUEST_MEMBERSHIP
import com.vallelix.feature.profile.user.OnAvatarClick
import com.vallelix.feature.profile.user.OnChangeAvatarClick
import com.vallelix.feature.profile.user.OnDismissAvatarOptions
import com.vallelix.feature.profile.user.OnDismissProfileOptions
import com.vallelix.feature.profile.user.OnProfileOptionsClick
import com.vallelix.feature.profile.user.OnViewAvatarClick
import com.vallelix.feature.userlist.UserList
import com.vallelix.feature.userlist.UserListType
import com.vallelix.module.data.model.domain.feed.FeedFilter
import com.vallelix.module.data.model.domain.feed.FeedSorting
import com.vallelix.ui.activities.ImageCropperActivity
import com.vallelix.ui.composable.snackbar.Snackbar
import com.vallelix.ui.composable.snackbar.SnackbarState
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.navigation.CloseScreen
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.ui.navigation.NavigateToGroupProfileDetails
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.usecase.ComposeOption
import com.vallelix.util.PermissionUtil
import com.vallelix.util.UiSize
import com.vallelix.util.annotation.ThemePreview
import com.vallelix.util.compositionlocal.LocalAppConfig
import com.vallelix.util.compositionlocal.LocalNavigationService
import com.vallelix.util.compositionlocal.LocalStatusBarStyle
import com.vallelix.util.compositionlocal.StatusBarStyle
import com.vallelix.util.handlers.ErrorHandler
import com.vallelix.util.helper.CaptureImageIntentHolder
import com.vallelix.util.helpers.NavigationHelpers
import com.vallelix.util.ui.compose.CollapsingTopBarScrollConnection
import com.vallelix.util.ui.compose.rememberCollapsingTopBarScrollConnectionState
import com.vallelix.util.uiactions.ChangeImageType
import com.vallelix.util.uiactions.OnChangeCoverImage
import com.vallelix.util.uiactions.OnRefresh
import com.vallelix.util.uiactions.OnRetry
import com.vallelix.util.uiactions.OnTurnOffNotifications
import com.vallelix.util.uiactions.OnTurnOnNotifications
import com.vallelix.util.uiactions.UiAction
import com.vallelix.viewmodel.coverimage.UploadCoverImageState
import com.vallelix.viewmodel.coverimage.UploadCoverImageViewModel
import kotlinx.coroutines.delay
import nl.vallelix.g4sforyou.R
import kotlin.math.roundToInt

/**
 * Entry composable for one group, identified by groupEid. It wires the view models, launchers and
 * one-shot effects together. The composables below it never touch the view models directly.
 */
@Composable
fun GroupProfileScreen(
    groupEid: String,
    onNavigateTo: (NavigateTo) -> Unit
) {
    // The host activity must be an AppCompatActivity, or this cast throws. It is passed to
    // ErrorHandler, to the cropper intents and to the permission and capture helpers.
    val activity = LocalActivity.current as AppCompatActivity
    val navigationService = LocalNavigationService.current
    val statusBarStyle = LocalStatusBarStyle.current

    // Group profile model
    val groupProfileViewModel = hiltViewModel<GroupProfileViewModel>()
    // Read through a delegate, so every access, including inside the launcher callbacks below,
    // reads the current state value rather than a copy captured at composition time.
    val groupProfileUiState by groupProfileViewModel.observeUiState()

    // Cover image ViewModel
    val coverImageViewModel = hiltViewModel<UploadCoverImageViewModel>()
    // Holds the cover image pipeline state: picked image, crop request, resolution check, upload
    // progress and the resulting header background eid.
    val coverImageUiState by coverImageViewModel.observeUiState()

    // Activity result launchers
    val coverImagePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
    ) { uri ->
        uri?.let { coverImageViewModel.coverImageSelected(it.toString()) }
    }
    // The cropper result for the cover image goes to handleCoverImageCropperResult. A cancelled
    // crop or a missing URI is dropped there.
    val coverImageCropperLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        handleCoverImageCropperResult(activityResult, coverImageViewModel)
    }
    // The holder creates the camera intent and records its destination file. It is remembered, so
    // the same instance survives recompositions between launching the camera and getting the
    // result.
    val coverImageCaptureIntentHolder = remember { CaptureImageIntentHolder() }
    // Only a RESULT_OK result is reported. The captured file was already handed to the view model
    // through coverImageCaptureStarted before the camera was launched.
    val coverImageCameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // Takes no arguments; the view model already knows the destination file from
            // coverImageCaptureStarted.
            coverImageViewModel.coverImageCaptured()
        }
    }

    // A null URI means the user closed the picker without choosing anything, so nothing happens.
    val avatarPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
    ) { uri ->
        uri?.let { groupProfileViewModel.onAvatarSelected(it.toString()) }
    }
    // A separate holder from the cover image one, so the avatar and cover captures never share a
    // destination file.
    val avatarCaptureIntentHolder = remember { CaptureImageIntentHolder() }
    val avatarCameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // Unlike the cover flow, the file comes from the current screen state at result time,
            // read through the delegate, not from the holder.
            groupProfileViewModel.onAvatarCaptured(groupProfileUiState.lastCapturedAvatarEmptyFile)
        }
    }
    // The avatar cropper result goes to handleAvatarCropperResult together with the group eid, so
    // the cropped image is attached to this group.
    val avatarCropperLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        handleAvatarCropperResult(activityResult, groupEid, groupProfileViewModel)
    }

    // The single snackbar state that is rendered. The view model snackbar effect, the ErrorHandler
    // effect and the retry action all write into it.
    val snackbarState = remember { mutableStateOf(SnackbarState()) }
    // Remembered so its snackbarState survives recomposition. That snackbarState is mirrored into
    // snackbarState by an effect further down.
    val errorHandler = remember { ErrorHandler(activity, navigationService) }

    // Keyed on Unit, so this runs once when the screen enters composition. If groupEid later
    // changes while the screen stays composed, init is not called again.
    LaunchedEffect(Unit) {
        statusBarStyle.value = StatusBarStyle.DARK
        groupProfileViewModel.init(groupEid = groupEid)
    }

    // Hides any visible snackbar before a retry. All other actions pass straight through to
    // handleUiAction.
    val onUiAction: (UiAction) -> Unit = { uiAction ->
        if (uiAction == OnRetry) {
            snackbarState.value = snackbarState.value.copy(isVisible = false)
        }

        handleUiAction(
            uiAction = uiAction,
            groupEid = groupEid,
            viewModel = groupProfileViewModel,
            coverImageViewModel = coverImageViewModel,
            activity = activity,
            coverImagePickerLauncher = coverImagePickerLauncher,
            coverImageCaptureIntentHolder = coverImageCaptureIntentHolder,
            coverImageCameraLauncher = coverImageCameraLauncher,
            avatarPickerLauncher = avatarPickerLauncher,
            avatarCaptureIntentHolder = avatarCaptureIntentHolder,
            avatarCameraLauncher = avatarCameraLauncher,
        )
    }

    // Draws the UI only from state. The LaunchedEffect blocks after this call react to events that
    // the view models raise in that state.
    GroupProfileScreenContent(
        state = groupProfileUiState,
        coverImageState = coverImageUiState,
        snackbarState = snackbarState.value,
        onUiAction = onUiAction,
        onNavigateTo = onNavigateTo,
    )

    // Open the cropper for the cover image selected by the user
    LaunchedEffect(coverImageUiState.cropImage) {
        // Each effect below is keyed on one event field. It reruns only when that field changes,
        // and it acts only when get yields a non-null payload.
        coverImageUiState.cropImage.get(coverImageUiState)?.uri?.let { imageUri ->
            coverImageCropperLauncher.launch(
                ImageCropperActivity.getStartIntentForProfileCoverImage(activity, imageUri)
            )
        }
    }

    // The URI to check comes from the cover image state. The check itself is left to the view
    // model.
    LaunchedEffect(coverImageUiState.checkCoverImageResolution) {
        coverImageUiState.checkCoverImageResolution.get(coverImageUiState)?.let { cropImageContentUri ->
            coverImageViewModel.checkCoverImageResolution(cropImageContentUri)
        }
    }

    // Once an upload yields a header background eid, it is attached to this group as its cover
    // image with the GROUP parent type.
    LaunchedEffect(coverImageUiState.headerBackgroundEid) {
        coverImageUiState.headerBackgroundEid.get(coverImageUiState)?.let { headerBackgroundEid ->
            groupProfileViewModel.updateCoverImage(
                eid = groupEid,
                imageEid = headerBackgroundEid,
                parentType = CoverImageParentType.GROUP,
            )
        }
    }

    LaunchedEffect(groupProfileUiState.cropAvatar) {
        // The avatar crop request carries the image URI as a string. The result returns through
        // avatarCropperLauncher to handleAvatarCropperResult.
        groupProfileUiState.cropAvatar.get(groupProfileUiState)?.let { cropImageUriString ->
            avatarCropperLauncher.launch(
                ImageCropperActivity.getStartIntentForProfileImage(
                    activity = activity,
                    imageUri = cropImageUriString,
                )
            )
        }
    }

    // Observe navigation commands
    LaunchedEffect(groupProfileUiState.navigateTo) {
        // Navigation requested by the view model goes to the same onNavigateTo callback the UI
        // uses.
        groupProfileUiState.navigateTo.get(groupProfileUiState)?.let { navigateTo ->
            onNavigateTo(navigateTo)
        }
    }

    LaunchedEffect(groupProfileUiState.showSnackbar) {
        // Shows the snackbar for 3000 ms and then hides it, keeping its data. If a new
        // showSnackbar value arrives during the delay, the effect is cancelled and restarted, so
        // the newer message gets its full 3000 ms.
        groupProfileUiState.showSnackbar.get(groupProfileUiState)?.let { snackbarData ->
            snackbarState.value = SnackbarState(true, snackbarData)
            delay(3000)
            snackbarState.value = SnackbarState(false, snackbarData)
        }
    }

    // Show error snackbar if error handler has error
    LaunchedEffect(errorHandler.snackbarState.value) {
        // Whatever ErrorHandler publishes replaces the current snackbar, including a hidden state.
        snackbarState.value = errorHandler.snackbarState.value
    }
    LaunchedEffect(groupProfileUiState.error) {
        // Errors are passed to ErrorHandler. Any snackbar it produces reaches the screen through
        // the effect above.
        groupProfileUiState.error.get(groupProfileUiState)?.let { error ->
            errorHandler.handleError(error)
        }
    }
}

/**
 * Chooses between the empty or loading placeholder and the full profile, and overlays the snackbar
 * on both. It holds no logic beyond choosing image URLs.
 */
@Composable
fun GroupProfileScreenContent(
    state: GroupProfileState,
    coverImageState: UploadCoverImageState,
    snackbarState: SnackbarState,
    onUiAction: (UiAction) -> Unit,
    onNavigateTo: (NavigateTo) -> Unit,
) {
    val layoutDirection = LocalLayoutDirection.current
    val group = state.group

    // A freshly uploaded cover image wins over the stored one. If newCoverImage has URI "a" and
    // the group has "b", "a" is shown; once newCoverImage is null, "b" is shown. Both values are
    // keys, so the choice is recomputed when either changes.
    val coverImageUrl by remember(group?.coverImageUrl, coverImageState.newCoverImage?.uri) {
        mutableStateOf(coverImageState.newCoverImage?.uri ?: group?.coverImageUrl)
    }
    // Same rule for the avatar: newAvatarUri wins over the group's stored avatarProfileUrl.
    val avatarUrl by remember(group?.avatarProfileUrl, state.newAvatarUri) {
        mutableStateOf(state.newAvatarUri ?: group?.avatarProfileUrl)
    }

    // Only start and end insets are applied as padding. Top and bottom are left for the content to
    // handle, so the header can draw under the status bar and the lists add the bottom inset
    // themselves.
    Scaffold(
        containerColor = VallelixTheme.colorScheme.bgTertiaryAlt,
    ) { innerPadding ->
        Box(
            modifier =
            Modifier
                .fillMaxSize()
                .padding(
                    start = innerPadding.calculateStartPadding(layoutDirection),
                    end = innerPadding.calculateEndPadding(layoutDirection),
                ),
        ) {
            // A null group covers both loading and failed loads. ProfileEmptyContent receives
            // isLoading to tell the two apart and an onRetry hook.
            if (group == null) {
                ProfileEmptyContent(
                    isLoading = state.isLoading,
                    paddingValues = innerPadding,
                    layoutDirection = layoutDirection,
                    onNavigateTo = onNavigateTo,
                    onRetry = { onUiAction(OnRetry) },
                )
            } else {
                GroupProfileContent(
                    state = state,
                    model = group,
                    avatarUrl = avatarUrl,
                    coverImageUiState = coverImageState,
                    coverImageUrl = coverImageUrl,
                    composeOptions = state.composeOptions,
                    onNavigateTo = onNavigateTo,
                    onUiAction = onUiAction,
                )
            }

            // The negative y offset lifts the snackbar by spacingLg plus the bottom inset, so it
            // stays above system bars that the padding above leaves uncovered.
            Snackbar(
                modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = -(VallelixTheme.spacing.spacingLg + innerPadding.calculateBottomPadding())),
                state = snackbarState,
            )
        }
    }
}

/**
 * Lays out the collapsing profile. The tab list is drawn first, then the header, then the top bar,
 * so later children sit on top. A nested scroll connection moves the header out of view as the
 * list scrolls and fades the top bar in.
 */
@Composable
private fun GroupProfileContent(
    state: GroupProfileState,
    model: GroupProfileUiModel,
    avatarUrl: String?,
    coverImageUiState: UploadCoverImageState,
    coverImageUrl: String?,
    composeOptions: List<ComposeOption>,
    onNavigateTo: (NavigateTo) -> Unit,
    onUiAction: (UiAction) -> Unit,
) {
    val density = LocalDensity.current
    val windowHeight = LocalWindowInfo.current.containerSize.height
    val coroutineScope = rememberCoroutineScope()

    // 300 px is only a starting value; onSizeChanged on the header replaces it with the measured
    // height after the first layout.
    var rawProfileHeaderHeight by rememberSaveable { mutableFloatStateOf(300f) } // Initial guess
    // Clamped so a header taller than the window never collapses by more than the window height.
    // With a 2400 px header and a 2000 px window, 2000 is used.
    val profileHeaderHeight = rawProfileHeaderHeight.coerceAtMost(windowHeight.toFloat()) // In pixels
    // Stays 0 until the top bar is first measured. Until then only the tab row counts as
    // non-collapsible.
    var topBarHeight by rememberSaveable { mutableFloatStateOf(0f) } // In pixels
    // The selected tab as an ordinal of GroupProfileTabs. It is shared by the header tab row and
    // ProfileTabContent, so both always agree.
    var lastPage by rememberSaveable { mutableIntStateOf(0) }
    // Bumped on every pull to refresh and passed to the lists as their refresh key.
    var pullToRefreshResetId by remember { mutableIntStateOf(0) }
    // The header collapses, while the top bar plus the tab row stay pinned. The tab row height is
    // converted from dp to px so both heights use the same unit.
    val collapsingTopBarState =
        rememberCollapsingTopBarScrollConnectionState(
            collapsibleTopBarHeightPx = profileHeaderHeight,
            nonCollapsibleTopBarHeightPx =
            topBarHeight + with(density) { UiSize.tabRowHeight.toPx() },
            false,
        )
    val headerScrollState = rememberScrollState()
    // Keyed on the state object, so a new state gets a new connection. The header scroll state is
    // shared, so the header's own vertical scroll is coordinated with the collapse.
    val collapsingTopBarScrollConnection =
        remember(collapsingTopBarState) {
            CollapsingTopBarScrollConnection(collapsingTopBarState, headerScrollState, coroutineScope)
        }

    val pullToRefreshState = rememberPullToRefreshState()
    // onRefresh bumps the reset id before dispatching OnRefresh, so the visible list reloads in
    // the same pass in which the profile refreshes.
    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = {
            pullToRefreshResetId = pullToRefreshResetId.inc()
            onUiAction(OnRefresh)
        },
        state = pullToRefreshState,
        indicator = {
            PullToRefreshIndicator(
                state = pullToRefreshState,
                isRefreshing = state.isRefreshing,
            )
        },
    ) {
        // nestedScroll lets scroll deltas from the child lists pass through the collapsing
        // connection first, which is what moves the header.
        Box(
            modifier =
            Modifier
                .fillMaxSize()
                .nestedScroll(collapsingTopBarScrollConnection),
            contentAlignment = Alignment.TopStart,
        ) {
            // The profile content that will scroll beneath the header and top bar
            ProfileTabContent(
                page = lastPage,
                model = model,
                collapsingHeaderOffset = collapsingTopBarState.scrollableListYOffsetPx,
                pullToRefreshResetId = pullToRefreshResetId,
                onNavigateTo = onNavigateTo,
            )

            // Header
            val headerModifier =
                Modifier
                    .fillMaxWidth()
                    .offset { IntOffset(0, collapsingTopBarState.headerYOffsetPx.roundToInt()) }
                    .verticalScroll(headerScrollState, collapsingTopBarState.isHeaderUserScrollEnabled)
                    .onSizeChanged { rawProfileHeaderHeight = it.height.toFloat() }
            // The tab labels are built in GroupProfileTabs.entries order, so a tab's index equals
            // its ordinal. This matches how ProfileTabContent compares page with ordinals. The
            // subtitle tooltip is only set for members.
            ProfileHeader(
                modifier = headerModifier,
                properties =
                ProfileHeaderProperties.Group(
                    membershipType = model.membershipType,
                    requestMembership = model.requestMembership,
                    isNotificationsEnabled = model.isNotificationsEnabled,
                    selectedTabIndex = lastPage,
                    tabs = GroupProfileTabs.entries.map { stringResource(getGroupProfileTabItemStringId(it)) },
                    avatarUrl = avatarUrl,
                    coverImageUrl = coverImageUrl,
                    title = model.name,
                    subtitle = model.groupTypeDisplay,
                    subtitleTooltip = if (model.membershipType.isMember()) model.groupTypeDescription else null,
                    description = model.description,
                    profileDetailOverviewList = model.profileDetailOverview,
                    composeOptions = composeOptions,
                ),
                isLoading = state.isLoading,
                isShowCoverImageOptions = state.isShowCoverImageOptions,
                isUploadingCover = coverImageUiState.isUploadHeaderImageInProgress,
                isUploadingAvatar = state.isUploadAvatarInProgress,
                isShowAvatarOptions = state.isShowAvatarOptions,
                onCoverImageClick = { onUiAction(OnCoverImageClick(it)) },
                onDismissCoverImageOptions = { onUiAction(OnDismissCoverImageOptions) },
                onViewCover = { onUiAction(OnViewCoverImageClick(coverImageUrl.orEmpty())) },
                onCoverImageChange = { onUiAction(OnChangeCoverImage(it)) },
                onAvatarClick = { onUiAction(OnAvatarClick) },
                onDismissAvatarOptions = { onUiAction(OnDismissAvatarOptions) },
                onViewAvatar = { onUiAction(OnViewAvatarClick(avatarUrl)) },
                onAvatarChange = { onUiAction(OnChangeAvatarClick(it)) },
                onComposeOptionClick = { composerType -> NavigationHelpers.getComposeOptionNavigateTo(composerType, model.eid, true)?.let { onNavigateTo(it) } },
                onDetailsClick = { onNavigateTo(NavigateToGroupProfileDetails(groupEid = model.eid)) },
                onTabSelected = { page -> lastPage = page },
                onRequestMembershipClick = { onUiAction(OnGroupMembershipButtonClick(it)) },
            )

            // Top bar
            val topBarModifier =
                Modifier.onSizeChanged {
                    // The measured top bar height feeds the non-collapsible height above, which
                    // changes the collapse range.
                    topBarHeight = it.height.toFloat()
                }
            // Drawn last so it overlays the header. Its alpha follows the collapse progress, so it
            // fades in as the header scrolls away.
            ProfileTopBar(
                modifier = topBarModifier,
                properties =
                ProfileTopBarProperties.Group(
                    title = model.name,
                    subtitle = model.groupTypeDisplay,
                    avatarThumbnailUrl = model.avatarThumbnailUrl,
                    coverImageUrl = coverImageUrl,
                    composeOptions = composeOptions,
                    isDeleted = false,
                    isMember = model.membershipType.isMember(),
                ),
                alpha = collapsingTopBarState.topBarVisibilityProgress,
                options = state.showProfileOptions,
                onBackClick = { onNavigateTo(CloseScreen) },
                onComposeOptionClick = { composeOption -> NavigationHelpers.getComposeOptionNavigateTo(composeOption, model.eid, true)?.let { onNavigateTo(it) } },
                onOptionsClick = {
                    onUiAction(OnProfileOptionsClick)
                },
                onOptionsDismiss = { onUiAction(OnDismissProfileOptions) },
                onOptionItemClick = {
                    when (it) {
                        // Only these three options are handled here. Any other ProfileOptionType
                        // selected from the menu does nothing.
                        ProfileOptionType.LEAVE -> onUiAction(OnLeaveGroupClick)
                        ProfileOptionType.TURN_ON_NOTIFICATIONS -> onUiAction(OnTurnOnNotifications)
                        ProfileOptionType.TURN_OFF_NOTIFICATIONS -> onUiAction(OnTurnOffNotifications)
                        else -> {}
                    }
                },
            )
        }
    }
}

/**
 * Shows exactly one list, chosen by comparing page with tab ordinals. A page that matches no
 * ordinal shows nothing. The top padding follows the header offset, so the first items start below
 * the visible header.
 */
@Composable
private fun ProfileTabContent(page: Int, model: GroupProfileUiModel, collapsingHeaderOffset: Float, pullToRefreshResetId: Int, onNavigateTo: (NavigateTo) -> Unit) {
    val density = LocalDensity.current
    // The flag starts as false until the config flow emits. It is only used to build member
    // navigation targets.
    val isRedesignEnabled by LocalAppConfig.current.isProfileRedesignEnabled().collectAsState(false)
    // The feed tab gets an extra spacingMd above the header offset. For example, a 600 px offset
    // at density 2 becomes 300 dp, plus spacingMd, for the feed, and 300 dp for the other tabs.
    val topPadding: Dp = if (page == GroupProfileTabs.FEED.ordinal) {
        val offset = with(density) { collapsingHeaderOffset.toDp() }
        VallelixTheme.spacing.spacingMd + offset
    } else {
        with(density) { collapsingHeaderOffset.toDp() }
    }
    // The bottom padding is the safe drawing bottom inset, because the Scaffold padding above
    // leaves the bottom to the lists.
    val contentPaddingValues = PaddingValues(
        top = topPadding,
        bottom = WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom).asPaddingValues().calculateBottomPadding()
    )
    // Both list states are remembered here regardless of the tab. Member and file scroll positions
    // are kept while this composable stays composed, even after switching tabs.
    val membersListState = rememberLazyListState()
    val filesListState = rememberLazyListState()
    when (page) {
        GroupProfileTabs.FEED.ordinal -> {
            FeedList(
                modifier = Modifier.fillMaxSize(),
                type = FeedListType.Group(groupEid = model.eid),
                feedFilter = FeedFilter.ALL_POSTS,
                feedSorting = FeedSorting.ACTIVITY,
                values = contentPaddingValues,
                refreshKey = pullToRefreshResetId,
                onComposeOption = { composeType ->
                    NavigationHelpers.getComposeOptionNavigateTo(composeType, model.eid, true)?.let { onNavigateTo(it) }
                },
                onNavigate = { navigateTo ->
                    if (navigateTo !is CloseScreen) {
                        onNavigateTo(navigateTo)
                    }
                },
            )
        }
        GroupProfileTabs.FEATURED.ordinal -> {
            FeaturedList(
                modifier = Modifier.fillMaxSize(),
                groupEid = model.eid,
                values = contentPaddingValues,
                onNavigateTo = onNavigateTo,
            )
        }
        GroupProfileTabs.MEMBERS.ordinal -> {
            // The same reset id, passed as key, makes the member list reload after a pull to
            // refresh.
            UserList(
                modifier = Modifier.fillMaxSize(),
                type = UserListType.GroupMembers(model.eid),
                lazyListState = membersListState,
                values = contentPaddingValues,
                key = pullToRefreshResetId,
                onItemClick = { onNavigateTo(NavigateToUser(userEid = it.eid, isProfileRedesignEnabled = isRedesignEnabled)) },
            )
        }
        GroupProfileTabs.FILES.ordinal -> {
            FilesList(
                modifier = Modifier.fillMaxSize(),
                parentFolderEid = model.filesRootFolderEid ?: model.eid,
                state = filesListState,
                contentPadding = contentPaddingValues,
                key = pullToRefreshResetId,
                onNavigateTo = onNavigateTo,
            )
        }
    }
}

/**
 * Handles [UiAction] events from the group profile screen.
 *
 * [handleCoverImageCropperResult] - processed directly from result callback after activity result
 * [handleAvatarCropperResult] - processed directly from result callback after activity result
 */
private fun handleUiAction(
    uiAction: UiAction,
    groupEid: String,
    viewModel: GroupProfileViewModel,
    coverImageViewModel: UploadCoverImageViewModel,
    activity: FragmentActivity,
    coverImagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    coverImageCaptureIntentHolder: CaptureImageIntentHolder,
    coverImageCameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    avatarPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    avatarCaptureIntentHolder: CaptureImageIntentHolder,
    avatarCameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    when (uiAction) {
        // Core interactions
        is OnRetry -> viewModel.onRetry(groupEid)
        is OnRefresh -> viewModel.onRefresh(groupEid)
        // Profile options
        is OnProfileOptionsClick -> viewModel.onProfileOptionsClick(groupEid = groupEid)
        is OnDismissProfileOptions -> viewModel.onDismissProfileOptions()

        // Individual leave group option
        is OnLeaveGroupClick -> viewModel.onLeaveGroupClick(groupEid)

        // Notifications
        is OnTurnOnNotifications -> viewModel.turnOnNotifications(groupEid)
        is OnTurnOffNotifications -> viewModel.turnOffNotifications(groupEid)

        // Membership actions
        is OnGroupMembershipButtonClick -> {
            // Handle membership button click based on the request type
            when (uiAction.requestGroupMembership.requestMembershipType) {
                // Both a membership request and a direct join call onJoinGroupClick. A pending
                // request goes to the leave path with waitingForApproval set.
                REQUEST_MEMBERSHIP,
                JOIN_GROUP,
                -> viewModel.onJoinGroupClick(groupEid)
                PENDING_MEMBERSHIP -> viewModel.onLeaveGroupClick(groupEid, waitingForApproval = true)
            }
        }

        // Cover image actions
        is OnCoverImageClick -> viewModel.onCoverImageClick(
            eid = groupEid,
            imageEid = uiAction.coverImageUrl,
            parentType = CoverImageParentType.GROUP
        )
        is OnDismissCoverImageOptions -> viewModel.onDismissCoverImageOptions()
        is OnViewCoverImageClick -> viewModel.onViewCoverImageClick(uiAction.coverImageUrl)
        is OnChangeCoverImage -> {
            // The options sheet is dismissed first for every change type, including when the
            // camera permission is missing and nothing else happens.
            viewModel.onDismissCoverImageOptions()
            when (uiAction.type) {
                ChangeImageType.Gallery -> {
                    coverImagePickerLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
                ChangeImageType.Camera -> {
                    // The camera is launched only if ensureCameraPermission returns true.
                    // Otherwise this call ends without launching anything.
                    if (PermissionUtil.ensureCameraPermission(activity)) {
                        // createCaptureIntent must run before destinationFile is read. The double
                        // bang throws if the holder still has no file at that point.
                        val captureIntent = coverImageCaptureIntentHolder.createCaptureIntent(activity)
                        // The destination file is registered before launching, so the result
                        // callback can call coverImageCaptured with no arguments.
                        coverImageViewModel.coverImageCaptureStarted(coverImageCaptureIntentHolder.destinationFile!!)
                        coverImageCameraLauncher.launch(captureIntent)
                    }
                }
                ChangeImageType.Reset -> {
                    // A reset updates both view models: the upload pipeline state and the group's
                    // stored cover image.
                    coverImageViewModel.deleteCoverImageConfirmed()
                    viewModel.resetCoverImage(groupEid, CoverImageParentType.GROUP)
                }
            }
        }

        // Avatar actions
        is OnAvatarClick -> viewModel.onAvatarClick(
            eid = groupEid,
            avatarParentType = AvatarParentType.GROUP,
        )
        is OnDismissAvatarOptions -> viewModel.onDismissAvatarOptions()
        is OnViewAvatarClick -> viewModel.onViewAvatarClick(
            avatarUrl = uiAction.avatarUrl,
            eid = groupEid,
            avatarParentType = AvatarParentType.GROUP,
        )
        is OnChangeAvatarClick -> {
            viewModel.onDismissAvatarOptions()
            when (uiAction.type) {
                ChangeImageType.Gallery -> {
                    avatarPickerLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
                ChangeImageType.Camera -> {
                    if (PermissionUtil.ensureCameraPermission(activity)) {
                        // Same order as the cover flow: create the intent, register the file, then
                        // launch. Here the file is registered with the group view model.
                        val captureIntent = avatarCaptureIntentHolder.createCaptureIntent(activity)
                        viewModel.onAvatarCaptureStarted(avatarCaptureIntentHolder.destinationFile!!)
                        avatarCameraLauncher.launch(captureIntent)
                    }
                }
                // Removing the avatar goes only to the group view model, unlike the cover reset,
                // which also updates the upload view model.
                ChangeImageType.Reset -> viewModel.resetAvatar(
                    eid = groupEid,
                    avatarParentType = AvatarParentType.GROUP
                )
            }
        }

        else -> return
    }
}

/**
 * Handles only RESULT_OK with a non-null data URI. Cancelled crops and results without a URI are
 * dropped without a message.
 */
private fun handleCoverImageCropperResult(
    activityResult: ActivityResult,
    coverImageViewModel: UploadCoverImageViewModel,
) {
    if (activityResult.resultCode == Activity.RESULT_OK) {
        activityResult.data?.data?.let {
            // The target media label is a fixed constant and does not depend on the group. The
            // group is attached later, when headerBackgroundEid appears in the state.
            val eid = "profile_header_background"
            coverImageViewModel.coverImageCropped(
                croppedImageUri = it.toString(),
                targetMedia = eid,
            )
        }
    }
}

/**
 * Same result checks as the cover cropper, but here the cropped URI and groupEid go straight to
 * the group view model with the GROUP parent type.
 */
private fun handleAvatarCropperResult(
    activityResult: ActivityResult,
    groupEid: String,
    groupProfileViewModel: GroupProfileViewModel,
) {
    if (activityResult.resultCode == Activity.RESULT_OK) {
        activityResult.data?.data?.let { uri ->
            groupProfileViewModel.onAvatarCropDone(
                croppedImageUri = uri.toString(),
                eid = groupEid,
                avatarParentType = AvatarParentType.GROUP,
            )
        }
    }
}

/**
 * The when is an expression over an enum, so it must be exhaustive. Adding a tab without a label
 * here fails to compile.
 */
private fun getGroupProfileTabItemStringId(tabs: GroupProfileTabs): Int =
    when (tabs) {
        GroupProfileTabs.FEED -> R.string.FEED
        GroupProfileTabs.FEATURED -> R.string.FEATURED_SCREEN_TITLE
        GroupProfileTabs.MEMBERS -> R.string.PROFILE_MEMBERS_SECTION
        GroupProfileTabs.FILES -> R.string.FILES
    }

@ThemePreview
@Composable
private fun Preview() {
    VallelixTheme {
    }
}
