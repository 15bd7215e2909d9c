package com.vallelix.feature.profile.user

import com.vallelix.feature.profile.composables.topbar.ShowProfileOptions
import com.vallelix.ui.models.UserProfileUiModel
import com.vallelix.ui.navigation.NavigateTo
import com.vallelix.usecase.ComposeOption
import com.vallelix.viewmodel.rx.OneShot
import java.io.File

data class UserProfileState(
    val user: UserProfileUiModel? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    /** What can be posted to the user (e.g. an update on their timeline, a private message). */
    val composeOptions: List<ComposeOption> = emptyList(),
    /** The options menu while it is open. */
    val showProfileOptions: ShowProfileOptions? = null,
    /** The own profile offers to add a bio while it has none. */
    val isShowAddBio: Boolean = false,
    val isShowCoverImageOptions: Boolean = false,
    val isShowAvatarOptions: Boolean = false,
    val isUploadAvatarInProgress: Boolean = false,
    /** The avatar just uploaded, shown until the stored user has it. */
    val newAvatarUri: String? = null,
    /** The file the camera writes the new avatar into. */
    val lastCapturedAvatarEmptyFile: File? = null,
    /** An image to open in the avatar cropper. */
    val cropAvatar: OneShot<String> = OneShot.empty(),
    val showSnackbar: OneShot<String> = OneShot.empty(),
    val navigateTo: OneShot<NavigateTo> = OneShot.empty(),
    val error: OneShot<Throwable> = OneShot.empty(),
)
