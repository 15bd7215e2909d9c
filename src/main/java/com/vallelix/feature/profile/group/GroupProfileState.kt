package com.vallelix.feature.profile.group

import com.vallelix.feature.profile.composables.topbar.ShowProfileOptions
import com.vallelix.ui.composable.snackbar.SnackbarData
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.usecase.ComposeOption
import com.vallelix.viewmodel.rx.OneShot
import java.io.File

/**
 * The group profile's screen state. The order of the fields is the order the screen's preview
 * passes them in.
 */
data class GroupProfileState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isShowCoverImageOptions: Boolean = false,
    val isShowAvatarOptions: Boolean = false,
    val isUploadAvatarInProgress: Boolean = false,
    /** The avatar just uploaded, shown until the stored group has it. */
    val newAvatarUri: String? = null,
    /** The file the camera writes the new avatar into. */
    val lastCapturedAvatarEmptyFile: File? = null,
    /** An image to open in the avatar cropper. */
    val cropAvatar: OneShot<String> = OneShot.empty(),
    val group: GroupProfileUiModel? = null,
    /** What the signed-in user may post in the group. */
    val composeOptions: List<ComposeOption> = emptyList(),
    /** The options menu while it is open. */
    val showProfileOptions: ShowProfileOptions? = null,
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
    val showSnackbar: OneShot<SnackbarData> = OneShot.empty(),
    val error: OneShot<Throwable> = OneShot.empty(),
)
